/*
 * Shows each image URL string as a full zoomable PhotoView page, loading it with Glide and
 * attaching a kind 0 ZoomGestureListener so that a double tap on a zoomed-in image resets it to
 * scale 1.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder as ViewHolder
import jp.co.evtalix.app.R

class PreviewImageAdapter : BaseListAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as ViewHolder
        with(item as String) {
            // The layout's image view must be a PhotoView, or this cast throws.
            val imageView = holder.findView(R.id.image) as PhotoView
            // A new listener is set on every bind, replacing the one left from the view's previous
            // item.
            imageView.setOnDoubleTapListener(ZoomGestureListener(imageView, 0))
            Glide.with(context).load(this).into(imageView)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        return ViewHolder(R.layout.item_preview_image, parent)
    }
}
