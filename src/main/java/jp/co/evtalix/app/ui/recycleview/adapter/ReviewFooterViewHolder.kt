package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FooterReviewListBinding

/**
 * Holds the review list footer binding. The item view is the binding's root.
 */
class ReviewFooterViewHolder(val binding: FooterReviewListBinding) : RecyclerView.ViewHolder(binding.root)
