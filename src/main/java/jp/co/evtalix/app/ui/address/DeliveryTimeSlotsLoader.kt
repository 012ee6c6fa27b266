/*
 * Fetches a store's delivery days into a DeliveryTimeSlotViewModel, then chooses which date and
 * periods to show. An earlier chosen period is kept only if the fresh data still has a match that
 * has not expired and still has slots. Otherwise the day comes from findDayWithAvailablePeriods,
 * or failing that, the first day from today onward that has periods. The chosen date is stored as
 * yyyy-MM-dd, and that day's periods are posted to timeSlotsLiveData, filtered when the day is
 * today. A failure posts the API error message and leaves the day list empty.
 */
package jp.co.evtalix.app.ui.address

import com.google.protobuf.Timestamp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.filterStartingAfterBuffer
import jp.co.evtalix.app.ktx.findDayWithAvailablePeriods
import jp.co.evtalix.app.ktx.findMatchingPeriod
import jp.co.evtalix.app.ktx.findPeriodsForSlot
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.repo.DeliveryTimeSlotRepository
import org.joda.time.DateTime
import app.network.error.Failure
import app.network.error.Success
import java.util.Locale

class DeliveryTimeSlotsLoader(
    private val viewModel: DeliveryTimeSlotViewModel,
    private val storeCode: String
) {
    suspend fun load() {
        // The list is cleared before the request so that a failed fetch leaves no stale days for
        // selectDate.
        viewModel.deliveryDayPeriods.clear()
        val input = Slot.ListDeliveryTimeSlotsInput.newBuilder().setStoreCode(storeCode).build()
        when (val result = DeliveryTimeSlotRepository.listDeliveryTimeSlots(input)) {
            is Failure -> viewModel.errorMessage.postValue(result.apiException.errorMsg)
            is Success -> {
                // orEmpty guards against a null list. An empty result ends in the empty post at
                // the bottom.
                viewModel.deliveryDayPeriods.addAll(result.value.deliveryDayPeriodsList.orEmpty())
                if (viewModel.deliveryDayPeriods.isNotEmpty()) {
                    // The old period object is swapped for the fresh match, so its expiry and slot
                    // count are current.
                    viewModel.selectedPeriod?.let { period ->
                        val matchingPeriod = findMatchingPeriod(viewModel.deliveryDayPeriods, period)
                        // For example, with expiredAt at 10:00 and 2 slots, the period is kept at
                        // 09:59. At 10:00, or with 0 slots, it is cleared.
                        if (matchingPeriod != null && AppDateTimes.currentDateTime() < matchingPeriod.expiredAt.toDateTime() && matchingPeriod.availableSlotCnt > 0) {
                            viewModel.selectedPeriod = matchingPeriod
                        } else {
                            viewModel.selectedPeriod = null
                        }
                    }
                    if (viewModel.selectedPeriod != null) {
                        val selectedPeriod = viewModel.selectedPeriod!!
                        // The date key comes from the period's own start time in the app's default
                        // zone, not the device zone.
                        viewModel.selectedDate = selectedPeriod.startAt.toDateTime().toString("yyyy-MM-dd", Locale.JAPAN)
                        // Shows every period of the day that holds the kept period, not just that
                        // one period.
                        val periods = viewModel.deliveryDayPeriods.findPeriodsForSlot(selectedPeriod)
                        if (AppDateTimes.currentDateTime().toLocalDate() == selectedPeriod.startAt.toDateTime().toLocalDate()) {
                            viewModel.timeSlotsLiveData.postValue(periods.filterStartingAfterBuffer())
                        } else {
                            viewModel.timeSlotsLiveData.postValue(periods)
                        }
                    } else {
                        // This is empty when no day qualifies, which triggers the fallback below.
                        val dayWithPeriods = viewModel.deliveryDayPeriods.findDayWithAvailablePeriods()
                        // fall back to the first day from today on that has any periods
                        val selectedDayPeriods = dayWithPeriods.ifEmpty {
                            // day.date is compared with midnight today, so today itself still
                            // qualifies.
                            viewModel.deliveryDayPeriods
                                .firstOrNull { day -> day.deliveryTimePeriodsList.isNotEmpty() && day.date.toDateTime() >= AppDateTimes.currentDateTime().withTimeAtStartOfDay() }
                                ?.deliveryTimePeriodsList
                                .orEmpty()
                        }
                        val firstPeriod = selectedDayPeriods.firstOrNull()
                        // When no day has any periods, selectedDate becomes an empty string.
                        viewModel.selectedDate = firstPeriod?.startAt?.toDateTime()?.toString("yyyy-MM-dd", Locale.JAPAN).orEmpty()
                        if (firstPeriod != null) {
                            if (AppDateTimes.currentDateTime().toLocalDate() == firstPeriod.startAt.toDateTime().toLocalDate()) {
                                viewModel.timeSlotsLiveData.postValue(selectedDayPeriods.filterStartingAfterBuffer())
                            } else {
                                viewModel.timeSlotsLiveData.postValue(selectedDayPeriods)
                            }
                        } else {
                            // The empty list is still posted, so observers always receive a
                            // result.
                            viewModel.timeSlotsLiveData.postValue(selectedDayPeriods)
                        }
                    }
                } else {
                    // The server returned no days at all.
                    viewModel.timeSlotsLiveData.postValue(emptyList())
                }
            }
        }
    }
}

/**
 * Same conversion as the private one beside the view model, repeated because each is file-private.
 */
private fun Timestamp.toDateTime(): DateTime =
    DateTime(seconds * 1000 + nanos / 1000000, AppDateTimes.defaultZone())
