/*
 * Shows a list of campaigns, each row with an image loaded by Glide, a start~end date range and a
 * title. Rows are built in onCreateViewHolder from item_campaign_list and filled in
 * onBindViewHolder. A listener set with setListener is told of each row attaching to or leaving
 * the window, after the base adapter has handled the event.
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
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.proto.Mktg
import org.joda.time.DateTime
import java.util.Locale

class CampaignAdapter : BaseListAdapter() {
    /**
     * Null until setListener is called; until then attach and detach events go only to the base
     * adapter.
     */
    private var attachStateListener: OnViewAttachStateChangeListener? = null

    /**
     * The listener hears of every row attached to or detached from the window; a later call
     * replaces it.
     */
    fun setListener(listener: OnViewAttachStateChangeListener) {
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Holders must come from this adapter's onCreateViewHolder, because any other holder type
        // makes this cast throw ClassCastException. A null item leaves the row's views untouched.
        val campaignViewHolder = holder as CampaignViewHolder
        val item = item as Mktg.Campaign?
        if (item != null) {
            val binding = campaignViewHolder.binding
            Glide.with(binding.icon).load(item.imageUrl).centerCrop().into(binding.icon)

            val start =  item.startDatetime.run {
                // Seconds and nanoseconds become epoch milliseconds, and sub-millisecond digits
                // are dropped: seconds 1,700,000,000 with nanos 999,999 give 1,700,000,000,000 ms.
                // The result is shown as yyyy/MM/dd in the app's default zone.
                DateTime(this.seconds * 1000 + this.nanos / 1000000, AppDateTimes.defaultZone())
            }.toString("yyyy/MM/dd", Locale.JAPAN)

            val end = item.endDatetime.run {
                DateTime(this.seconds * 1000 + this.nanos / 1000000, AppDateTimes.defaultZone())
            }.toString("yyyy/MM/dd", Locale.JAPAN)

            // The two dates are joined by a tilde with no spaces, so they read as one range.
            val timestamp = "$start~$end"

            binding.message.text = timestamp
            binding.revoke.text = item.title
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
            context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_campaign_list, parent, false)
        // id follows the view being looked up, so the exception names the first required child
        // that is missing from the layout.
        var id = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
        if (image != null) {
            id = R.id.timeStamp
            val timeStamp = ViewBindings.findChildViewById<TextView>(view, R.id.timeStamp)
            if (timeStamp != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    val binding = ToastRoundedBinding(view as ConstraintLayout, image, timeStamp, title, 0)
                    return CampaignViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
