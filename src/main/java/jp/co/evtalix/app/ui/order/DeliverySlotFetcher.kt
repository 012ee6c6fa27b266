/*
 * Requests delivery time slots for one store and reports the outcome through the view model: the
 * periods on success, a true flag on failure.
 */
package jp.co.evtalix.app.ui.order

import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.repo.DeliveryTimeSlotRepository

suspend fun fetchDeliverySlots(storeCode: String, viewModel: OrderSlotViewModel) {
    val input = Slot.ListDeliveryTimeSlotsInput.newBuilder().apply {
        this.setStoreCode(storeCode)
    }.build()

    when (val result = DeliveryTimeSlotRepository.listDeliveryTimeSlots(input)) {
        is Failure -> {
            // On failure the periods LiveData is not changed.
            viewModel.slotsLiveData.postValue(true)
        }

        is Success -> {
            viewModel.periodsLiveData.postValue(result.value.deliveryDayPeriodsList)
        }
    }
}
