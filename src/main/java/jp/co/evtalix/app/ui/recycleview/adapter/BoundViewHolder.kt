package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectionItemBinding

/**
 * Holds a SelectionItemBinding and gives its rootLayout to RecyclerView as the item view.
 */
class BoundViewHolder(val binding : SelectionItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
