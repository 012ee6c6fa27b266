/*
 * Turns announcement messages into list rows: onCreateViewHolder inflates the row and wraps its
 * required children in a ProductRatingBinding, and onBindViewHolder fills that binding with the
 * start date and title. Rows are created first and then bound on each reuse. A click on any row is
 * passed to OrderActionHandler along with this adapter and the row's announcement.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ProductRatingBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.ui.order.OrderActionHandler
import org.joda.time.DateTime
import java.util.Locale

class AnnouncementAdapter(
    val onAnnouncementClick: (Mktg.Announcement?) -> Unit,
) : BaseListAdapter() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        layoutRes: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_mine_notice, viewGroup, false)
        // id of the child view that is reported when it cannot be found
        var missingId = R.id.divider
        // Children are looked up one after another, and the first one that is absent stops the
        // chain and falls through to the throw below.
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
        if (divider != null) {
            missingId = R.id.tvContent
            val tvContent = ViewBindings.findChildViewById<TextView>(view, R.id.tvContent)
            if (tvContent != null) {
                missingId = R.id.tvDate
                val tvDate = ViewBindings.findChildViewById<TextView>(view, R.id.tvDate)
                if (tvDate != null) {
                    return AnnouncementViewHolder(
                        ProductRatingBinding(view as ConstraintLayout, divider, tvContent, tvDate, 2)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, itemData: Any?) {
        val item = (itemData as Mktg.Announcement?)
        (holder as AnnouncementViewHolder).binding.apply {
            val startDateTime = item?.startDatetime?.let {
                // Converts the timestamp's seconds and nanos to epoch milliseconds, so seconds 1
                // and nanos 500000000 give 1500. A missing start time leaves the text null.
                DateTime(
                    it.seconds * 1000 + it.nanos / 1000000,
                    AppDateTimes.defaultZone(),
                ).toString("yyyy/MM/dd", Locale.JAPAN)
            }

            (productRating as TextView).text = startDateTime
            ratingTip.text = item?.title
            // The divider group is hidden only on the last row. With 3 items, position 2 gets GONE
            // and positions 0 and 1 stay VISIBLE.
            dataGroup.visibility =
                if (position != itemCount - 1) View.VISIBLE
                else View.GONE

            holder.itemView.setOnClickCallback {
                OrderActionHandler(11, this@AnnouncementAdapter, item)(it)
            }
        }
    }
}
