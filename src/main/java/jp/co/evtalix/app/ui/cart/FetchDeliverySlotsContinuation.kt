/*
 * Fetches delivery time slots for one store and posts the outcome to summaryState as a pair: true
 * with the slot response on success, false with null on failure, so observers can tell a failed
 * fetch from an empty result.
 */
package jp.co.evtalix.app.ui.cart

import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.repo.DeliveryTimeSlotRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun fetchDeliverySlots(viewModel: CartViewModel, storeCode: String) {
  val request: Slot.ListDeliveryTimeSlotsInput = Slot.ListDeliveryTimeSlotsInput.newBuilder().apply {
      setStoreCode(storeCode)
    }.build()
  val response = DeliveryTimeSlotRepository.listDeliveryTimeSlots(request)
  when (response) {
    is Failure -> viewModel.summaryState.postValue(Pair(first = false, second = null))
    is Success -> viewModel.summaryState.postValue(Pair(first = true, second = response.value))
  }
}
