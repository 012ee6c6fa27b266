/*
 * Holds the product rating binding, with the binding's root as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductRatingBinding

class ReviewHeaderViewHolder(val binding: ProductRatingBinding) :
    RecyclerView.ViewHolder(binding.root)
