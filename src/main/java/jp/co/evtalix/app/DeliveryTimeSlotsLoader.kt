package jp.co.evtalix.app

import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.repo.DeliveryTimeSlotRepository
import app.network.error.Failure
import app.network.error.Success

/**
 * Reloads the delivery days with time slots for the given store, then refreshes
 * the selection via [selectDeliveryDay], whether the request succeeded or not.
 */
suspend fun HomeViewModel.loadDeliveryTimeSlots(storeCode: String) {
    // The list is cleared before the request, so a failed request leaves it empty instead of
    // holding days from an earlier store.
    deliverydayPeriods.clear()
    val input = Slot.ListDeliveryTimeSlotsInput.newBuilder().apply {
        setStoreCode(storeCode)
    }.build()
    when (val result = DeliveryTimeSlotRepository.listDeliveryTimeSlots(input)) {
        is Success -> {
            result.value.deliveryDayPeriodsList?.also {
                deliverydayPeriods.addAll(it)
            }
            selectDeliveryDay()
        }
        is Failure -> {
            selectDeliveryDay()
        }
    }
}
