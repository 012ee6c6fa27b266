/*
 * Holds the delivery-slot selection state for an order screen: cart items grouped by DateKey, plus
 * each key's chosen period, start day and list UI state. buildDateRanges drives the flow. It first
 * regroups the active cart, either filling the alternate cart from the open-ended keys of
 * cartItems or running applyDeliveryPeriod on cartItems itself, and seeds start days and UI states
 * through initSlotStates. It then builds one Slot.DateRange per key and launches a batch slot
 * fetch whose result goes to a handler built over those ranges and the cart. useAltCart decides
 * what currentCart returns, and so which map the summary, count, range and decor lookups read.
 * Because every map is a LinkedHashMap, ranges keep the cart's key order.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.protobuf.Timestamp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.findMatchingPeriod
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DateKey
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.cart.earliestDateTime
import jp.co.evtalix.app.model.cart.latestDateTime
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.order.SlotUiState
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.auth.ActionHandler
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class OrderSlotViewModel : ViewModel() {

    val cartItems = LinkedHashMap<DateKey, List<Item>>()
    /**
     * Passed to Cart.fillItemMap in buildDateRanges only when useAltCart is set and cartItems has
     * at least one open-ended key.
     */
    val altCartItems = LinkedHashMap<DateKey, List<Item>>()
    var useAltCart = false

    /**
     * Written by applyDeliveryPeriod only for keys whose item window contains the selected slot's
     * start, and only while that slot is unexpired and has a positive available count.
     */
    val periodByDate = LinkedHashMap<DateKey, Slot.DeliveryTimePeriod>()
    /**
     * initSlotStates writes an entry only when none exists, so values set earlier survive later
     * calls.
     */
    val startTimeByDate = LinkedHashMap<DateKey, DateTime>()
    val uiStateByDate = LinkedHashMap<DateKey, SlotUiState>()

    val slotsLiveData = MutableLiveData<Boolean>()
    val periodsLiveData = MutableLiveData<List<Slot.DeliverydayPeriods>>()

    val selectionMap = LinkedHashMap<DateKey, List<Slot.DeliverydayPeriods>>()
    val decorItemsLiveData = MutableLiveData<List<DecorItem>>()
    val itemsLiveData = MutableLiveData<List<SlotOrder>>()
    val extraMap = LinkedHashMap<DateKey, DateTime>()
    var note = ""
    // The first day (yyyy-MM-dd) found with different periods chosen for its groups.
    var conflictDate = ""
    // Checkout form errors found on submit: key -1 phone, -2 no card, -3 expired card, else the
    // order index; value the view id to scroll to.
    val errorViewIds = LinkedHashMap<Int, Int>()
    var pendingCount = 0

    /**
     * Falls back to a new empty list when the LiveData holds no value, so readers never see null.
     */
    val items: List<SlotOrder>
        get() = itemsLiveData.value ?: ArrayList()

    fun currentCart(): LinkedHashMap<DateKey, List<Item>> =
        if (useAltCart) altCartItems else cartItems

    fun buildCartSummary(): Triple<Int, Int, Int> = MMTMgr.calculateTotals(currentCart())

    /**
     * Sums quantities across every key of the active cart; for example, keys holding quantities
     * [2, 1] and [3] give 6.
     */
    fun countItems(): Int {
        var count = 0
        currentCart().forEach { (_, items) ->
            count += items.sumOf { it.quantity }
        }
        return count
    }

    fun buildDateRanges() {
        // The alternate cart is rebuilt only when cartItems is non-empty, a store inventory is
        // selected and at least one key is open-ended; otherwise altCartItems keeps whatever it
        // held.
        if (useAltCart) {
            if (cartItems.isNotEmpty()) {
                val store = UserAddrProvider.selectedStoreInventory
                if (store != null) {
                    val unbounded = cartItems.filterKeys { it.isOpenEnded() }
                    // This non-empty check is what keeps earliestDate from calling first() on an
                    // empty map.
                    if (unbounded.isNotEmpty()) {
                        val periods = periodsLiveData.value ?: ArrayList()
                        val selectedTime =
                            UserAddrProvider.selectedSlot?.let { findMatchingPeriod(periods, it) }
                        val rangeStart = selectedTime?.startAt?.let {
                            // Converts a protobuf Timestamp to epoch milliseconds; for example,
                            // seconds 10 and nanos 250000000 give 10250 ms.
                            DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
                        }
                        Cart.fillItemMap(
                            altCartItems,
                            earliestDate,
                            rangeStart,
                            store,
                            false
                        )
                        initSlotStates(altCartItems, UserAddrProvider.selectedSlot)
                    }
                }
            }
        } else {
            applyDeliveryPeriod()
        }

        val cart = currentCart()
        val rangeSelectedSlot = UserAddrProvider.selectedSlot

        val ranges = LinkedHashMap<DateKey, Slot.DateRange>(cart.size)
        cart.forEach { (block, items) ->
            val builder = Slot.DateRange.newBuilder()

            // Open-ended keys ignore the selected slot and send the plain window: the earliest
            // item start to the latest item end, each left unset when no item has one.
            if (block.isOpenEnded()) {
                val earliestStart = items.mapNotNull { it.startDeliveryDate }.minOrNull()
                val latestEnd = items.mapNotNull { it.endDeliveryDate }.maxOrNull()

                earliestStart?.let {
                    val instant = it.toDate().toInstant()
                    builder.start = Timestamp.newBuilder().setSeconds(instant.epochSecond)
                        .setNanos(instant.nano).build()
                }
                latestEnd?.let {
                    val instant = it.toDate().toInstant()
                    builder.end = Timestamp.newBuilder().setSeconds(instant.epochSecond)
                        .setNanos(instant.nano).build()
                }
            } else {
                val configuredStart = items.mapNotNull { it.startDeliveryDate }.minOrNull()
                val configuredEnd = items.mapNotNull { it.endDeliveryDate }.maxOrNull()

                // Use the selected slot's start when it falls within the items' delivery window.
                val startDateTime = if (configuredStart != null) {
                    if (rangeSelectedSlot != null) {
                        val selectedStartAt = rangeSelectedSlot.startAt
                        val selectedTime = DateTime(
                            selectedStartAt.seconds * 1000 + selectedStartAt.nanos / 1000000,
                            AppDateTimes.defaultZone()
                        )
                        // Because && binds tighter than ||, this reads as "start <= selected <
                        // end" or "no end and selected >= start". For example, with a window of
                        // day 3 to day 5, a selection on day 5 falls outside and configuredStart
                        // is used instead.
                        if ((configuredEnd != null) && selectedTime.compareTo(
                                configuredStart
                            ) >= 0 && selectedTime.compareTo(configuredEnd) < 0 || (
                                    (configuredEnd == null) && selectedTime.compareTo(
                                        configuredStart
                                    ) >= 0)
                        ) {
                            rangeSelectedSlot.startAt?.let {
                                DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
                            } ?: configuredStart
                        } else {
                            configuredStart
                        }
                    } else {
                        configuredStart
                    }
                } else {
                    null
                }

                startDateTime?.let {
                    val instant = it.toDate().toInstant()
                    builder.start = Timestamp.newBuilder().setSeconds(instant.epochSecond)
                        .setNanos(instant.nano).build()
                }
                configuredEnd?.let {
                    val instant = it.toDate().toInstant()
                    builder.end = Timestamp.newBuilder().setSeconds(instant.epochSecond)
                        .setNanos(instant.nano).build()
                }
            }

            ranges[block] = builder.build()
        }

        // With no ranges nothing is fetched, and a null or blank store code also stops before the
        // fetch.
        if (ranges.isEmpty()) return
        val storeCode = UserAddrProvider.selectedStoreCode
        val rangeList = ranges.values.toList()
        val onSlotsLoaded = ActionHandler(ranges, 4, this, cart)
        if (storeCode.isNullOrBlank()) return

        // Ranges are sent in cart order, and the loaded result is handed to the handler that holds
        // the same ranges and cart.
        viewModelScope.launch { fetchBatchDeliverySlots(storeCode, rangeList) { onSlotsLoaded(it) } }
    }

    val earliestDate: DateTime
        get() {
            val unbounded = cartItems.filterKeys { it.isOpenEnded() }
            return unbounded.entries.first().key.getStartDateTime()
        }

    fun applyDeliveryPeriod() {
        // Without a selected store inventory nothing is regrouped, and no period or slot state is
        // set.
        val store = UserAddrProvider.selectedStoreInventory ?: return

        val periods = periodsLiveData.value ?: ArrayList()
        val chosenSlot = UserAddrProvider.selectedSlot?.let { findMatchingPeriod(periods, it) }
        // Regroups cartItems in place, using the selected slot's matching period from the loaded
        // periods, before the slot is matched against each key.
        Cart.groupItemsByDate(cartItems, chosenSlot, store, false)

        val matchedSlot = UserAddrProvider.selectedSlot
        if (matchedSlot != null) {
            val now = AppDateTimes.currentDateTime()
            val exp = matchedSlot.expiredAt
            val expiry = DateTime(exp.seconds * 1000 + exp.nanos / 1000000, AppDateTimes.defaultZone())
            // The slot applies only while the current time is before its expiredAt and its
            // available count is above zero.
            if (now.compareTo(expiry) < 0 && matchedSlot.availableSlotCnt > 0) {
                for ((key, items) in cartItems) {
                    val earliest = items.earliestDateTime()
                    val latest = items.latestDateTime()
                    val start = DateTime(
                        matchedSlot.startAt.seconds * 1000 + matchedSlot.startAt.nanos / 1000000,
                        AppDateTimes.defaultZone()
                    )
                    // The slot start must be at or after the earliest item date and strictly
                    // before the latest; with no latest date only the lower bound applies, and
                    // with no earliest date it never matches.
                    val inRange = when {
                        earliest != null && latest != null ->
                            start.compareTo(earliest) >= 0 && start.isBefore(latest)
                        earliest != null ->
                            start.compareTo(earliest) >= 0
                        else -> false
                    }
                    if (inRange) periodByDate[key] = matchedSlot
                }
            }
        }

        initSlotStates(cartItems, UserAddrProvider.selectedSlot)
    }

    /**
     * Returns the index of the first decor entry whose item is the same product as the key's first
     * item, or -1 for an unbounded key, a key with no items, or no match.
     */
    fun indexOfDecor(key: DateKey): Int {
        val cart = currentCart()
        if (key.isUnbounded()) return -1
        val representativeItem = cart[key]?.firstOrNull() ?: return -1

        val items = decorItemsLiveData.value ?: ArrayList()
        for ((index, entry) in items.withIndex()) {
            if (entry.item.isSameProductAs(representativeItem)) {
                return index
            }
        }
        return -1
    }

    /**
     * For each cart key, this seeds a start day and a fresh SlotUiState when either is missing,
     * and leaves existing entries as they are.
     */
    fun initSlotStates(
        cart: LinkedHashMap<DateKey, List<Item>>,
        preferredPeriod: Slot.DeliveryTimePeriod?
    ) {
        for ((date, _) in cart) {
            if (startTimeByDate[date] == null) {
                val earliest = date.getStartDateTime()
                val latest = date.getEndDateTime()
                var startTime = date.getStartDateTime()

                if (preferredPeriod != null) {
                    val pref = DateTime(
                        preferredPeriod.startAt.seconds * 1000 + preferredPeriod.startAt.nanos / 1000000,
                        AppDateTimes.defaultZone()
                    )
                    // Uses the same bounds as in applyDeliveryPeriod, but here against the key's
                    // own start and end.
                    val inRange = when {
                        earliest != null && latest != null ->
                            pref.compareTo(earliest) >= 0 && pref.isBefore(latest)
                        earliest != null ->
                            pref.compareTo(earliest) >= 0
                        else -> false
                    }
                    if (inRange) {
                        startTime = preferredPeriod.startAt?.let {
                            DateTime(
                                it.seconds * 1000 + it.nanos / 1000000,
                                AppDateTimes.defaultZone()
                            ).withTimeAtStartOfDay()
                        } ?: date.getStartDateTime()
                    }
                }

                startTimeByDate[date] = startTime
            }

            if (uiStateByDate[date] == null) {
                uiStateByDate[date] = SlotUiState()
            }
        }
    }

    /**
     * Records the slot list's scroll position and offset for the date, so the list can be restored
     * later; this does nothing when the date has no UI state yet.
     */
    fun updateSlotState(date: DateKey, position: Int, offset: Int) {
        uiStateByDate[date]?.slotsRvScrollPosition = position
        uiStateByDate[date]?.slotsRvScrollOffset = offset
    }
}
