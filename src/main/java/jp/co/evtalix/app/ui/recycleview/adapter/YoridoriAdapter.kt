/*
 * Lists HomeDeliveryMMT items, and each row shows a product image through Glide, an end date and
 * the item name. A section title appears on row 0 and on the row stored in yoridoriPosition, which
 * is taken from the first bound item whose productsCount is 1. Attach and detach events for every
 * row are forwarded to the single listener given to setBannerListener. onCreateViewHolder inflates
 * item_yoridori_list and wraps its four required children in a DeliveryFilterBinding held by a
 * ConstraintViewHolder3.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.proto.MMT
import org.joda.time.DateTime
import app.ui.binding.DeliveryFilterBinding
import java.util.Locale

class YoridoriAdapter : BaseListAdapter() {
    /**
     * While this is null, attach and detach events are not forwarded.
     */
    private var attachStateListener: OnViewAttachStateChangeListener? = null

    /**
     * The listener hears of every row attached to or detached from the window; a later call
     * replaces it.
     */
    fun setBannerListener(listener: OnViewAttachStateChangeListener) {
        attachStateListener = listener
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachStateListener?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachStateListener?.onViewDetachedFromWindow(holder)
    }

    /**
     * Once set, this value is never cleared in this class, so it keeps pointing at the same
     * position even after the list changes.
     */
    var yoridoriPosition: Int? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val castHolder = holder as ConstraintViewHolder3
        val castItem = item as MMT.HomeDeliveryMMT?
        if (castItem != null) {
            // Only the first matching bind records its position, and it uses the holder's absolute
            // position. For example, if rows 0 to 2 have productsCount 2 and row 3 has 1, row 3
            // gets the bulk-discount title. If a later matching row happens to bind first, that
            // row keeps the title instead.
            if (yoridoriPosition == null && castItem.productsCount == 1) {
                yoridoriPosition = castHolder.absoluteAdapterPosition
            }
            val itemYoridoriPosition = yoridoriPosition
            with(castHolder.binding) {

                // Row 0 always gets the yoridori title with a top margin of toDimension(8). If row
                // 0 is also yoridoriPosition, this branch wins over the bulk-discount one.
                if (position == 0) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = titleView.context.getString(R.string.yoridori)
                    (titleView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        titleView.marginLeft,
                        UiHelpers.toDimension(8, "<this>").toInt(),
                        titleView.marginRight,
                        titleView.marginBottom
                    )
                } else if (itemYoridoriPosition != null && position == itemYoridoriPosition) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = titleView.context.getString(R.string.bulk_discount_sale)
                    (titleView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        titleView.marginLeft,
                        UiHelpers.toDimension(16, "<this>").toInt(),
                        titleView.marginRight,
                        titleView.marginBottom
                    )
                } else {
                    // Rows without a title hide it, and their margins are left as a previous bind
                    // set them.
                    titleView.visibility = View.GONE
                }

                // img product
                Glide.with(imageView)
                    .load(castItem.imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_banner_place_holder)
                    .into(imageView)
                // timestamp
                timeStampView.text = timeStampView.context.getString(
                    R.string.time_x_end, DateTime(
                        castItem.validToDatetime.seconds * 1000
                                + castItem.validToDatetime.nanos / 1000000, AppDateTimes.defaultZone()
                    ).toString("YYYY/MM/dd", Locale.JAPAN)
                )
                // name
                descView.text = castItem.name
            }
        }
    }

    /**
     * The lookups run in order, and missingId always names the view being sought, so an absent
     * child is reported by its resource name.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_yoridori_list, parent, false)
        var missingId = R.id.desc
        val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
        if (desc != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            if (image != null) {
                missingId = R.id.timeStamp
                val timeStamp = ViewBindings.findChildViewById<TextView>(view, R.id.timeStamp)
                if (timeStamp != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        val binding = DeliveryFilterBinding(view as ConstraintLayout, desc, image, timeStamp, title)
                        return ConstraintViewHolder3(binding)
                    }
                }
            }
        }
        // This is reached only when one of the four lookups returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
