package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFeaturedListBinding

/**
 * Holds a featured-article row binding. The item view is binding.root.
 */
class FeaturedProductViewHolder(val binding: ItemFeaturedListBinding) : RecyclerView.ViewHolder(binding.root)
