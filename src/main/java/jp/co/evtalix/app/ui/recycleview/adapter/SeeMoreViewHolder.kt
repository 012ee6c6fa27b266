/*
 * Holds a see-more text binding and gives its root to RecyclerView.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding

class SeeMoreViewHolder(internal val binding: SingleTextBinding) :
    RecyclerView.ViewHolder(binding.root)
