package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Slot

/**
 * Receives the outcome of the delivery-slot checks in DeliverySlotDialogs.
 */
interface SlotSelectionListener {
    /** The address or store changed, so the slots must be loaded again. */
    fun onAddressChanged()

    /** The slot passed the checks (or the user confirmed it). */
    fun onSlotSelected(slot: Slot.DeliveryTimePeriod)

    /** The slot is past its deadline or full, so the slots must be reloaded. */
    fun onSlotExpired()
}
