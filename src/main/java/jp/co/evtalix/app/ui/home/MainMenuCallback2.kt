/*
 * Reacts to address and delivery slot changes from a slot picker by updating the shared selection
 * in UserAddrProvider and refreshing the main menu fragment's header, view model and title.
 */
package jp.co.evtalix.app.ui.home

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.utils.SlotSelectionListener

internal class MainMenuCallback2(
    private val fragment: MainMenuFragment
) : SlotSelectionListener {
    override fun onAddressChanged() {
        fragment.appViewModel.loadStore(UserAddrProvider.selectedStoreCode)
    }

    override fun onSlotSelected(slot: Slot.DeliveryTimePeriod) {
        // The slot is stored first, so the adapter and the posted value both read back the new
        // selection.
        UserAddrProvider.selectedSlot = slot
        fragment.headerAdapter.slotAdapter.selectedPeriod = UserAddrProvider.selectedSlot
        fragment.headerAdapter.slotAdapter.notifyDataSetChanged()
        fragment.appViewModel.loading.postValue(
            UserAddrProvider.selectedSlot)

        fragment.updateTitle()
    }

    override fun onSlotExpired() {
        fragment.appViewModel.selectDeliveryDay()
    }
}
