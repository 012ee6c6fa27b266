/*
 * Binds each image URL string in the list to a thumbnail cell in a horizontal strip and links that
 * strip to the activity's view pager. Each bind loads the URL with Glide, gives a 20dp outer
 * margin only to the first and last cells, marks the cell selected when its position equals the
 * pager's current item, and makes a tap move the pager to that position. Selection is read only
 * while binding, so the highlight changes only when cells are rebound.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder as ViewHolder
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx

class PreviewGalleryAdapter(val activity: PreviewImageActivity) : BaseListAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as ViewHolder
        with(item as String) {
            val imageView = holder.findView(R.id.image) as ImageView
            Glide.with(imageView.context).load(this).into(imageView)
        }
        // The item's root view must be a FrameLayout with margin layout params, or these casts
        // throw.
        val layoutParams = (holder.itemView as FrameLayout).layoutParams
        // Outer margin only on the first and last thumbnail
        val start = if (position == 0) 20f.dpToPx().toInt() else 0
        // With a single item, position 0 is also the last one, so that cell gets both margins.
        val end = if (position == currentList.size - 1) 20f.dpToPx().toInt() else 0
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(start, 0, end, 0)
        holder.itemView.layoutParams = layoutParams
        holder.itemView.isSelected = position == activity.binding.viewPager.currentItem
        // The listener captures the position at bind time, so a moved item keeps its old index
        // until it is rebound.
        holder.itemView.setOnClickListener {
            activity.binding.viewPager.currentItem = position
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        return ViewHolder(R.layout.item_preview_gallery, parent)
    }
}
