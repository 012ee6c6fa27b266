/*
 * Keeps the shared state of a paged search: a mutable search input builder, page counters, and
 * LiveData for refreshing, loading more and the active filter count. Changes to the input, the
 * refresh flag or the delivery period go through applyDeliveryTime, which writes or clears the
 * input's delivery date. They then go through resetPaging, which subclasses override to start
 * loading. refreshIfStale reloads only after a login or logout newer than lastRefreshTime.
 */
package jp.co.evtalix.app.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.countActiveFilters
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Slot
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

abstract class BaseSearchViewModel(val emptyResultAllowed: Boolean = false) : ViewModel() {
    // -1 : not refresh
    var lastRefreshTime: Long = -1L
    val isRefreshing = MutableLiveData(false)
    val isLoadingMore = MutableLiveData(false)
    val deliveryPeriod = MutableLiveData<Slot.DeliveryTimePeriod?>(null)
    var pendingItems: ArrayList<Any> = ArrayList()
    val messages = MutableLiveData<List<Any>>()
    val loadError = MutableLiveData<Pair<Boolean, String>?>()
    /**
     * Start of the last handled delivery period in epoch milliseconds, or null after a null
     * period; the initial -1 makes the first updateDeliveryPeriod call count as a change.
     */
    var lastDeliveryTimeMillis: Long? = -1

    @JvmField
    var searchInput: Cat.SearchInput.Builder = Cat.SearchInput.newBuilder()
        .setPriceCaseLooseType(Cat.SearchInput.PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE)
    var pageIndex: Int? = null
    var pageNumber: Int = 1
    var loadCount: Int = 1

    fun refreshIfStale(refresh: () -> Unit) {
        // only refresh when the user state changed after the last refresh
        if (lastRefreshTime == -1L) return
        // Example: with lastRefreshTime 1000, a login at 1500 runs refresh, while login and logout
        // times both at or below 1000 skip it.
        if (LocalUser.getLastLoginAt() > lastRefreshTime
            || LocalUser.getLastLogoutAt() > lastRefreshTime)
            refresh()
    }

    open fun isResultState(): Boolean = true

    val resultList: MutableLiveData<Int> = MutableLiveData(0)

    open fun getSearchInput(): Cat.SearchInput.Builder {
        return searchInput
    }

    /**
     * Passes the argument itself to applyDeliveryTime, because the posted flag may not yet be
     * readable through isRefreshing.value.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        this.isRefreshing.postValue(isRefreshing)
        applyDeliveryTime(isRefreshing)
        resetPaging(false)
    }

    /** The next page for the list's load-more row. */
    fun loadMore(isLoadMore: Boolean) = resetPaging(isLoadMore)

    /**
     * Starting over resets both counters to 1; a load-more call changes nothing here.
     */
    open fun resetPaging(isLoadMore: Boolean) {
        if (!isLoadMore) {
            isLoadingMore.postValue(true)
            pageNumber = 1
            loadCount =1
        }
    }

    fun applyDeliveryTime(isRefreshing: Boolean) {
        if (isRefreshing) {
            UserAddrProvider.selectedSlot
                ?.apply {
                    // With no selected slot the previous date stays. Example: a startAt of
                    // 1700000000 s and 500000000 ns gives 1700000000500 ms, formatted as a date in
                    // the app's default zone.
                    getSearchInput().deliveryDate =
                        DateTime(startAt.seconds * 1000 + startAt.nanos / 1000000, AppDateTimes.defaultZone())
                            .toString(DateTimeFormat.forPattern("YYYY-MM-dd"))
                }
        } else
            getSearchInput().clearDeliveryDate()
    }

    open fun setSearchInput(value: Cat.SearchInput.Builder) {
        searchInput = value
        // A null flag counts as not refreshing, so the delivery date is cleared.
        applyDeliveryTime(isRefreshing.value?.let { it } ?: false)
        resultList.postValue(
            getSearchInput().countActiveFilters(emptyResultAllowed)
        )
        resetPaging(false)
    }

    fun updateDeliveryPeriod(period: Slot.DeliveryTimePeriod?) {
        // reset paging if the delivery period changed
        val needRest = period != null
        var refreshing = isRefreshing.value ?: false
        if (lastDeliveryTimeMillis != null) {
            // A null period yields null, which differs from any stored time, so clearing the
            // period also counts as a change.
            if (period?.startAt?.let { it.seconds * 1000 + it.nanos / 1000000 } != lastDeliveryTimeMillis) {
                isRefreshing.postValue(needRest)
                refreshing = needRest
            }
        } else {
            isRefreshing.postValue(needRest)
            refreshing = needRest
        }

        // Example: a stored 1000000 and a period starting at 1000 s give applied true, so after
        // the date is reapplied the method returns without reloading.
        val applied = lastDeliveryTimeMillis == period?.startAt?.let { it.seconds * 1000 + it.nanos / 1000000 }
        if (needRest) {
            // The date written comes from UserAddrProvider.selectedSlot, not from period.
            applyDeliveryTime(refreshing)
        } else {
            getSearchInput().clearDeliveryDate()
        }

        if (applied) return
        lastDeliveryTimeMillis = period?.startAt?.let { it.seconds * 1000 + it.nanos / 1000000 }
        if(isResultState())
            resetPaging(false)
    }
}
