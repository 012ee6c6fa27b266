package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTextBinding

/**
 * Holds a ConstraintTextBinding and gives its root to RecyclerView as the item view.
 */
class ListItemViewHolder(val binding : ConstraintTextBinding) : RecyclerView.ViewHolder(binding.root)
