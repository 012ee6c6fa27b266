/*
 * Holds a ProductCarouselBinding and uses its root as the row view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductCarouselBinding

class RowViewHolder(val binding: ProductCarouselBinding) : RecyclerView.ViewHolder(binding.root)
