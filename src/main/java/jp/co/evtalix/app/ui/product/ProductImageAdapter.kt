/*
 * Shows product image URLs as tappable ImageViews in a RecyclerView. Each row is created from
 * item_product_image wrapped in an ImageViewHolder, and on bind Glide loads that row's URL. The
 * whole URL list and the tapped position go to the preview activity.
 */
package jp.co.evtalix.app.ui.product

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import jp.co.evtalix.app.R

import app.ui.binding.EmptyViewBinding

internal class ProductImageAdapter(
    val imageUrls: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return imageUrls.size
    }

    /**
     * The holder cast holds because onCreateViewHolder only creates ImageViewHolder instances.
     * position is captured when the row is bound, so the preview opens at the index the row had at
     * that moment.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ImageViewHolder).apply {
            // A tap opens the full-screen preview of all images at this one.
            (binding.root as ImageView).setOnClickListener { view ->
                view.context.startActivity(
                    Intent(view.context, PreviewImageActivity::class.java)
                        .putStringArrayListExtra("url", ArrayList(imageUrls))
                        .putExtra("position", position)
                )
            }
            // The placeholder shows while the image loads. Loading into a recycled view replaces
            // that view's earlier Glide request, so a stale image does not land in a reused row.
            Glide.with((binding.root as ImageView).context)
                .load(imageUrls[position])
                .placeholder(R.drawable.ic_product_image_place_holder)
                .into(binding.root as ImageView)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ImageViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_product_image, parent, false)
                .let {
                    // The null check comes before the cast below, so a missing root surfaces as a
                    // named NullPointerException.
                    if (it == null) {
                        throw NullPointerException("rootView")
                    }
                    // The cast throws if the layout's root is anything other than an ImageView.
                    val image = it as ImageView
                    EmptyViewBinding(image, image, 3)
                }
        )
    }
}
