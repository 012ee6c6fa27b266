/*
 * Shows featured products as rows, each with a centre-cropped image, a publish date and a title.
 * onCreateViewHolder inflates item_featured_list and checks for each required child view.
 * onBindItem fills those views from the proto item. An optional listener is told whenever a row
 * view is attached to or detached from the window; this forwarding happens after RecyclerView's
 * own handling.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as appTimeZone
import jp.co.evtalix.app.model.proto.Mktg
import org.joda.time.DateTime
import java.util.Locale
import app.ui.binding.ItemFeaturedListBinding

class FeaturedProductAdapter : TypedListAdapter<Mktg.FeaturedProduct, FeaturedProductViewHolder>() {
    private var attachStateListener: OnViewAttachStateChangeListener? = null

    /**
     * The listener hears of every row attached to or detached from the window; a later call
     * replaces it.
     */
    fun setListener(listener: OnViewAttachStateChangeListener) {
        attachStateListener = listener
    }

    /**
     * The listener is called only after the base class handles the event, and only if one has been
     * set.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachStateListener?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachStateListener?.onViewDetachedFromWindow(holder)
    }


    /**
     * A null item leaves the recycled row's views as they were last bound.
     */
    override fun onBindItem(vh: FeaturedProductViewHolder, position: Int, item: Mktg.FeaturedProduct?) {
        val product = item ?: return
        with(vh.binding) {
            // Glide is tied to the image view's lifecycle, and loading into the same view again
            // replaces that view's earlier request.
            Glide.with(image).load(product.imageUrl).centerCrop().into(image)
            // The timestamp is rendered as yyyy/MM/dd in the app's default zone. For example,
            // seconds 1700000000 with nanos 500000000 gives 1700000000000 + 500 = 1700000000500
            // ms. Integer division drops any sub-millisecond part.
            val publishDatetime = product.publishDatetime
            // Proto timestamp converted to epoch milliseconds
            timeStamp.text = DateTime(
                publishDatetime.seconds * 1000 + publishDatetime.nanos / 1000000,
                appTimeZone()
            ).toString("yyyy/MM/dd", Locale.JAPAN)
            title.text = product.title
        }
    }

    /**
     * Looks up the children in order: image, timeStamp, then title. missingId always holds the ID
     * being checked, so the exception names the first child that is absent. The root must be a
     * ConstraintLayout, or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): FeaturedProductViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_featured_list, parent, false)
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
        if (image != null) {
            missingId = R.id.timeStamp
            val timeStamp = ViewBindings.findChildViewById<TextView>(view, R.id.timeStamp)
            if (timeStamp != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    val layout = view as ConstraintLayout
                    val binding = ItemFeaturedListBinding(layout, image, timeStamp, title, 1)
                    return FeaturedProductViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
