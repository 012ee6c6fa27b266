package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhBinding

/**
 * Holds the binding. The item view is vhBinding.root.
 */
class BindingViewHolder(val vhBinding: VhBinding) : RecyclerView.ViewHolder(vhBinding.root)
