/*
 * Passes slot-selection events to the address list fragment. An address change reloads time slots
 * for the selected address's store code, and a chosen slot runs the given callback. An expired
 * slot re-selects the current date to refresh it.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.utils.SlotSelectionListener

class AddressListCallbacks(
    private val fragment: UserAddressListFragment,
    private val onSlotSelected: () -> Any?
) : SlotSelectionListener {

    override fun onAddressChanged() {
        fragment.addressViewModel.selectedAddress?.storeCode?.let { storeCode ->
            fragment.slotViewModel.loadDeliveryTimeSlots(storeCode)
        }
    }

    override fun onSlotSelected(slot: Slot.DeliveryTimePeriod) {
        onSlotSelected()
    }

    override fun onSlotExpired() {
        if (fragment.slotViewModel.selectedDate.isNotEmpty()) {
            fragment.slotViewModel.selectDate(fragment.slotViewModel.selectedDate)
        }
    }
}
