/*
 * Holds a ToastRoundedBinding and uses its root as the row's item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToastRoundedBinding

class ItemBindingViewHolder(val binding: ToastRoundedBinding) :
    RecyclerView.ViewHolder(binding.root)
