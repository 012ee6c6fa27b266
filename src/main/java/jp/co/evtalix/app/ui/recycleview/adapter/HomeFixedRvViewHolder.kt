/*
 * Wraps the nested-grid row binding and uses its root RecyclerView as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressBinding

class HomeFixedRvViewHolder(internal val binding: ProgressBinding) :
    RecyclerView.ViewHolder(binding.rootView)
