/*
 * Holds the state of the delivery-slot picker: the fetched days, the chosen date and period, and
 * LiveData for the periods to show and for errors. Loading is handed to DeliveryTimeSlotsLoader
 * inside viewModelScope, and the loader fills deliveryDayPeriods. selectDate then reads that list.
 * It drops a chosen period that has expired or has run out of slots, and posts the periods for the
 * chosen date, passed through a buffer filter when the date is today.
 */
package jp.co.evtalix.app.ui.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.protobuf.Timestamp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.filterStartingAfterBuffer
import jp.co.evtalix.app.ktx.findPeriodsByDate
import jp.co.evtalix.app.model.proto.Slot
import org.joda.time.DateTime
import kotlinx.coroutines.launch

class DeliveryTimeSlotViewModel : ViewModel() {
    var isFirstLoad = true
    val timeSlotsLiveData = MutableLiveData<List<Slot.DeliveryTimePeriod>>()
    /**
     * Filled by DeliveryTimeSlotsLoader, which clears it before each fetch. selectDate searches it
     * by date.
     */
    val deliveryDayPeriods = ArrayList<Slot.DeliverydayPeriods>()
    /**
     * Kept across loads. The loader replaces it with the matching fresh period, or clears it when
     * the period has expired or has no slots left.
     */
    var selectedPeriod: Slot.DeliveryTimePeriod? = null
    /**
     * Written by the loader as yyyy-MM-dd. It is empty until a date is chosen, and also when no
     * day has periods.
     */
    var selectedDate: String = ""
    val errorMessage = MutableLiveData("")

    /**
     * Loads the store's delivery days; the periods to show arrive through timeSlotsLiveData.
     */
    fun loadDeliveryTimeSlots(storeCode: String) {
        viewModelScope.launch {
            DeliveryTimeSlotsLoader(this@DeliveryTimeSlotViewModel, storeCode).load()
        }
    }

    /**
     * Only expiry and slot count are checked here. A period that is still valid stays selected
     * even when the new date is a different day.
     */
    fun selectDate(selectedDate: String) {
        this.selectedDate = selectedDate
        selectedPeriod?.let { period ->
            if (AppDateTimes.currentDateTime() >= period.expiredAt.toDateTime() || period.availableSlotCnt <= 0) {
                selectedPeriod = null
            }
        }
        val slots = deliveryDayPeriods.findPeriodsByDate(selectedDate)
        // A date with no periods posts its empty list.
        if (AppDateTimes.currentDateTime().toLocalDate() == slots.firstOrNull()?.startAt?.toDateTime()?.toLocalDate()) {
            timeSlotsLiveData.postValue(slots.filterStartingAfterBuffer())
        } else {
            timeSlotsLiveData.postValue(slots)
        }
    }
}

/**
 * Converts to epoch milliseconds in the app's default zone. For example, seconds 1000 and nanos
 * 500000000 give 1000500 ms, and integer division drops any sub-millisecond nanos.
 */
private fun Timestamp.toDateTime(): DateTime =
    DateTime(seconds * 1000 + nanos / 1000000, AppDateTimes.defaultZone())
