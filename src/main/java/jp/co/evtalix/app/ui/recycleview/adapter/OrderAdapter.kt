/*
 * Fills one checkout order row: the order number, the item count, an optional pickup notice and,
 * when a time slot exists, a title giving the slot's day and its start and end hours.
 * onCreateViewHolder checks five children of item_display_order in a fixed order and wraps four of
 * them in a CartGroupViewHolder, which bind reads through firstView to fourthView. Timestamps
 * become Joda DateTime values in AppDateTimes.defaultZone() before any comparison or formatting,
 * so both the today check and the hours follow that zone.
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

import app.ui.binding.DeliveryFilterBinding

import com.google.protobuf.Timestamp

import java.util.Locale

import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString


import org.joda.time.DateTime

class OrderAdapter : BaseListAdapter() {
  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    dataPosition: Int,
    data: Any?
  ) {
    holder as CartGroupViewHolder
    data as Ord.CheckoutDisplayOrder.Order?
    if (data != null) {
      val binding = holder.binding
      // Without a time slot, this bind leaves the title text as it was.
      data.deliveryTimeSlot?.let {
        val title = binding.thirdView as TextView
        val slotStartAt: Timestamp = it.slotStartAt
        // Epoch milliseconds from the Timestamp: seconds × 1000 plus nanos ÷ 1,000,000 with
        // integer division, so seconds 10 and nanos 999,999,999 give 10,999 ms.
        val startTime = DateTime(
          slotStartAt.seconds * 1000 + slotStartAt.nanos / 1000000,
          AppDateTimes.defaultZone()
        )
        // Compares calendar dates in the default zone. A slot starting today gives the today
        // string; any other day gives month/day and the short weekday in Locale.JAPAN. Either way,
        // a trailing space separates the day from the hours.
        val day =
          if (AppDateTimes.currentDateTime().toLocalDate() == startTime.toLocalDate())
            getResourceString(R.string.today) + " "
          else DateTime(
            it.slotStartAt.seconds * 1000 + it.slotStartAt.nanos / 1000000,
            AppDateTimes.defaultZone()
          ).toString("M/d (E)", Locale.JAPAN) + " "
        // HH gives two-digit 24-hour hours, so a 9:00 to 13:00 slot passes 09 and 13. Minutes are
        // dropped, so 9:30 also shows as 09.
        title.text = getFormattedString(
          R.string.select_x_delivery_time,
          day,
          DateTime(
            it.slotStartAt.seconds * 1000 + it.slotStartAt.nanos / 1000000,
            AppDateTimes.defaultZone()
          ).toString("HH", Locale.JAPAN),
          DateTime(
            it.slotEndBefore.seconds * 1000 + it.slotEndBefore.nanos / 1000000,
            AppDateTimes.defaultZone()
          ).toString("HH", Locale.JAPAN),
        )
      }
      // The pickup notice is hidden unless the order has store delivery. It is shown only when
      // acceptPickupUpTo90MBefore is true.
      if (data.deliveryMethod.hasStoreDelivery()) {
        (binding.secondView as TextView).let {
          it.visibility = (if (data.acceptPickupUpTo90MBefore) View.VISIBLE else View.GONE)
        }
      } else {
        (binding.secondView as TextView).visibility = View.GONE
      }
      (binding.firstView as TextView).text =
        getResourceString(R.string.order_number_) + data.orderCode
      (binding.fourthView as TextView).text =
        getFormattedString(R.string.x_products_in_cart, data.totalItemQuantity)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    position: Int,
    context: Context
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_display_order, parent, false)
    // Id of the child view checked last, reported when it is missing
    var missingId = R.id.divider
    // The divider is only checked for presence and is not kept in the binding.
    if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
      missingId = R.id.orderCode
      val orderCode = ViewBindings.findChildViewById<TextView>(view, R.id.orderCode)
      if (orderCode != null) {
        missingId = R.id.takeBeforeSlot
        val takeBeforeSlot = ViewBindings.findChildViewById<TextView>(view, R.id.takeBeforeSlot)
        if (takeBeforeSlot != null) {
          missingId = R.id.title
          val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
          if (title != null) {
            missingId = R.id.totalProducts
            val totalProducts = ViewBindings.findChildViewById<TextView>(view, R.id.totalProducts)
            if (totalProducts != null) {
              val layout = DeliveryFilterBinding(
                view as ConstraintLayout,
                orderCode,
                takeBeforeSlot,
                title,
                totalProducts
              )
              return CartGroupViewHolder(layout)
            }
          }
        }
      }
    }
    // missingId names the id tried last, e.g. title when divider, orderCode and takeBeforeSlot
    // were all found.
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }

}
