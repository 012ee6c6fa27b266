/*
 * Holds one DeliveryFilterBinding row and fills it from a Cat.Category, loading its image with
 * Glide.
 */
package jp.co.evtalix.app.ui.search

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jp.co.evtalix.app.R
import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.model.proto.Cat

class CategoryViewHolder(
    val binding: DeliveryFilterBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bindCategory(category: Cat.Category) {
        binding.icon.run {
            // Padding is reset to zero, matching the all-categories row in CategoryAdapter. The
            // placeholder shows until the image URL has loaded.
            setPadding(0, 0, 0, 0)
            Glide.with(binding.root.context)
                .load(category.imageUrl)
                .placeholder(R.drawable.ic_product_image_place_holder_round)
                .into(this)
        }
        binding.titleText.run {
            text = category.name
            maxLines = 1
        }
    }
}
