/*
 * Holds a ProductRatingBinding so that a RecyclerView row can reach its views through the binding.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductRatingBinding

class BindingViewHolder2(val binding: ProductRatingBinding) : RecyclerView.ViewHolder(binding.root)
