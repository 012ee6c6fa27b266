package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHomeSlotBinding

/**
 * Holds the home slot row binding. The item view is the binding's root.
 */
class HomeSlotViewHolder(val binding: ItemHomeSlotBinding) : RecyclerView.ViewHolder(binding.root)
