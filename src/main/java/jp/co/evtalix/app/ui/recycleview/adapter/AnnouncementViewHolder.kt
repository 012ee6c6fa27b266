/*
 * Holds a ProductRatingBinding and uses its root as the row view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductRatingBinding

class AnnouncementViewHolder(val binding: ProductRatingBinding) : RecyclerView.ViewHolder(binding.root)
