package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhBinding

/**
 * Holds the binding. The item view is binding.root.
 */
class BindingViewHolder(val binding: VhBinding) : RecyclerView.ViewHolder(binding.root)
