/*
 * Builds a batch delivery-slot request for one store and several date ranges, fetches it through
 * the repository and passes the resulting periods to the callback.
 */
package jp.co.evtalix.app.ui.order

import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.repo.DeliveryTimeSlotRepository

suspend fun fetchBatchDeliverySlots(
    storeCode: String, rangeList: List<Slot.DateRange>,
    callback: (List<Slot.BatchListDeliveryTimeSlotsOutput.DateRangeDeliveryDayPeriods?>) -> Unit
) {
    val input = Slot.BatchListDeliveryTimeSlotsInput.newBuilder()
        .apply {
            this.setStoreCode(storeCode)
            this.addAllDateRanges(rangeList)
        }.build()

    return when (val result = DeliveryTimeSlotRepository.batchListDeliveryTimeSlots(input)) {
        is Failure -> callback(emptyList())
        is Success -> {
            callback(result.value.dataRangeDeliveryDayPeriodsList)
        }
    }
}
