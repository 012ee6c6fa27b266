/*
 * Fills a two-text row from an ongoing order's delivery time slot. onCreateViewHolder requires
 * four child views and builds a ConstraintTwoTextBinding. onBindViewHolder writes the slot's date
 * and its start and end hours into primaryText, and shows secondaryText only when
 * acceptPickupUpTo90MBefore is set.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintTwoTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as defaultTimeZone
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.model.proto.Ord
import org.joda.time.DateTime
import java.util.Locale

class OrderInfoDelegate : BaseListAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as ConstraintTwoTextViewHolder
        val order = item as Ord.GetOnGoingOrdersOutput.Order?
        if (order == null) return
        val binding = viewHolder.binding
        val deliveryTimeSlot = order.deliveryTimeSlot
        val locale = Locale.JAPAN
        // Each timestamp becomes epoch milliseconds as seconds times 1000 plus nanos divided by
        // 1000000, so seconds 1 and nanos 500000000 give 1500. The value is read in
        // defaultTimeZone. The start is formatted twice, first as a date with weekday and then as
        // an hour, and the end once as an hour. HH gives a zero-padded 24-hour value such as 09.
        binding.primaryText.text = getFormattedString(
            R.string.x_pending_delivery_time,
            deliveryTimeSlot.slotStartAt
                .let { DateTime(it.seconds * 1000L + it.nanos / 1000000, defaultTimeZone()) }
                .toString("M月d日 (E)", locale) + " ",
            deliveryTimeSlot.slotStartAt
                .let { DateTime(it.seconds * 1000L + it.nanos / 1000000, defaultTimeZone()) }
                .toString("HH", locale),
            deliveryTimeSlot.slotEndBefore
                .let { DateTime(it.seconds * 1000L + it.nanos / 1000000, defaultTimeZone()) }
                .toString("HH", locale)
        )
        binding.secondaryText.visibility =
            if (order.acceptPickupUpTo90MBefore) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_order_info, parent, false)
        // missingId is updated before each lookup, so the exception names the first absent view.
        // The arrow and the divider are only checked for presence, not kept.
        var missingId = R.id.arrow
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.arrow) != null) {
            missingId = R.id.deliveryInfo
            val deliveryInfo = ViewBindings.findChildViewById<TextView>(view, R.id.deliveryInfo)
            if (deliveryInfo != null) {
                missingId = R.id.divider
                if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                    missingId = R.id.takeBeforeSlot
                    val takeBeforeSlot = ViewBindings.findChildViewById<TextView>(view, R.id.takeBeforeSlot)
                    if (takeBeforeSlot != null) {
                        val binding = ConstraintTwoTextBinding(view as ConstraintLayout, deliveryInfo, takeBeforeSlot, 1)
                        return ConstraintTwoTextViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
