/*
 * Decides what happens when a delivery slot is picked, using the slot's expiry time and its
 * remaining count. It reports the outcome through SlotSelectionListener, either directly or from a
 * ConfirmDialog's confirm handler. An expired or full slot shows a dialog that ends in
 * onSlotExpired. An open slot is selected at once, except that outside the home page a slot within
 * 30 minutes of its deadline first shows a warning.
 */
package jp.co.evtalix.app.utils

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import org.joda.time.DateTime

object DeliverySlotDialogs {

    fun showSlotDeadlineDialog(
        slot: Slot.DeliveryTimePeriod,
        fromHomePage: Boolean,
        fragmentManager: FragmentManager,
        listener: SlotSelectionListener
    ) {
        val now = AppDateTimes.currentDateTime()
        // expiredAt is a seconds-plus-nanos timestamp. For example, seconds 1000 and nanos
        // 500000000 give 1000500 ms, and any part below a millisecond is truncated.
        val slotDeadlineTime = DateTime(
            slot.expiredAt.seconds * 1000 + slot.expiredAt.nanos / 1000000,
            AppDateTimes.defaultZone()
        )

        // The deadline is checked before the slot count, so an expired slot gets the deadline
        // dialog even if it still has capacity.
        if (now >= slotDeadlineTime) {
            ConfirmDialog().apply {
                arguments =
                    Bundle().apply {
                        putString("title", getResourceString(R.string.over_slot_deadline_title))
                        putString("message", getResourceString(R.string.over_slot_deadline_msg))
                    }
            }.also { dialog ->
                dialog.show(fragmentManager, ConfirmDialog::class.simpleName)
                dialog.onConfirm = {
                    listener.onSlotExpired()
                }
            }
        } else {
            if (slot.availableSlotCnt > 0) {
                val alertDate = slotDeadlineTime.minusMinutes(30)
                // From the home page the 30-minute warning is skipped and the slot is selected
                // right away.
                if (fromHomePage) {
                    listener.onSlotSelected(slot)
                } else if (AppDateTimes.currentDateTime() > alertDate) {
                    val message = getFormattedString(R.string.slot_deadline_is_fast_approaching_msg_x, slotDeadlineTime.toString("HH:mm"))
                    ConfirmDialog().apply {
                        arguments =
                            Bundle().apply {
                                putString(
                                    "title",
                                    getResourceString(R.string.slot_deadline_is_fast_approaching_title)
                                )
                                putString("message", message)
                            }
                    }.also { dialog ->
                        dialog.show(fragmentManager, ConfirmDialog::class.simpleName)
                        dialog.onConfirm = {
                            listener.onSlotSelected(slot)
                        }
                    }
                } else {
                    listener.onSlotSelected(slot)
                }
            } else {
                ConfirmDialog().apply {
                    arguments =
                        Bundle().apply {
                            putString("title", getResourceString(R.string.over_slot_cnt_title))
                            putString("message", getResourceString(R.string.over_slot_cnt_msg))
                        }
                }.also { dialog ->
                    dialog.show(fragmentManager, ConfirmDialog::class.simpleName)
                    dialog.onConfirm = {
                        listener.onSlotExpired()
                    }
                }
            }
        }
    }
}
