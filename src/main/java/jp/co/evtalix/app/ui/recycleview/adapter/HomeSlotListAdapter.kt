/*
 * Shows delivery time periods as selectable rows, each with its start and end hours, an available
 * or unavailable mark and a selected state. A row is enabled only while its expiry time lies ahead
 * and it has free slots. The selected state is read from selectedPeriod at bind time and matched
 * by start time, and taps go out through callback, so the caller updates selectedPeriod and
 * rebinds for the mark to move.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.protobuf.Timestamp

import java.util.Locale

import jp.co.evtalix.app.R
import app.ui.binding.SelectionItemBinding
import jp.co.evtalix.app.TheApp as AppContextProvider
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.model.proto.Slot

import org.joda.time.DateTime

class HomeSlotListAdapter : BaseListAdapter() {
    /**
     * Only its startAt is compared with each row; null leaves every row unselected.
     */
    var selectedPeriod: Slot.DeliveryTimePeriod? = null

    /**
     * When set, tapping an enabled row passes the row's position and period here. The selection
     * mark is left to the caller, through selectedPeriod.
     */
    var callback: ((Int, Slot.DeliveryTimePeriod) -> Unit)? = null
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int, context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_slot, parent, false)
        // The exception names the first missing view, slot then slotAvailable; the layout root
        // must be a LinearLayout.
        var missingId = R.id.slot
        val slot = ViewBindings.findChildViewById<TextView>(view, R.id.slot)
        if (slot != null) {
            missingId = R.id.slotAvailable
            val slotAvailable = ViewBindings.findChildViewById<ImageView>(view, R.id.slotAvailable)
            if (slotAvailable != null) {
                val binding = SelectionItemBinding(view as LinearLayout, slot, slotAvailable)

                return SimpleViewHolder2(binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as SimpleViewHolder2
        val binding = holder.binding
        (item as Slot.DeliveryTimePeriod?)?.let { period ->
            fun Timestamp.formatHour(): String {
                val zone = defaultZone()
                val dateTime = DateTime(
                    seconds * 1000L + nanos / 1000000, zone
                )
                val hour = dateTime.toString("HH", Locale.JAPAN)
                return hour
            }

            binding.textView.text = AppContextProvider.appContext().getString(
                R.string.slot_hours, period.startAt.formatHour(), period.endBefore.formatHour()
            )
            // The expiry check uses the same millisecond conversion; a period whose expiredAt
            // equals the current time already counts as expired.
            val current = currentDateTime()
            val target = period.expiredAt.let {
                DateTime(
                    it.seconds * 1000L + it.nanos / 1000000, defaultZone()
                )
            }
            val expired = current >= target
            val slotAvailableIndicator = binding.checkMark
            val rootLayout = binding.rootLayout

            // Expired rows and rows with no available slots are disabled and show the unavailable
            // icon.
            if (!expired && period.availableSlotCnt > 0) {
                rootLayout.isEnabled = true
                slotAvailableIndicator.setImageResource(R.drawable.ic_slot_available)
            } else {
                rootLayout.isEnabled = false
                slotAvailableIndicator.setImageResource(R.drawable.ic_slot_unavailable)
            }

            selectedPeriod?.let {
                rootLayout.isSelected = period.startAt == it.startAt
            } ?: run {
                rootLayout.isSelected = false
            }

            callback?.let { onSelect ->
                holder.itemView.setOnClickListener {
                    // The position is read at tap time rather than at bind; NO_POSITION, which
                    // RecyclerView reports while the holder's position is unknown, drops the tap.
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) onSelect(pos, period)
                }
            }
        }
    }
}
