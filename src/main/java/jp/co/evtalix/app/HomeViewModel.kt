/*
 * Holds the home screen's state in LiveData fields and fills them from static providers (address,
 * category, cart, coupons) and from repositories. Creating the view model clears idle provider
 * state and registers refreshForStore to run when the address provider finishes setup.
 * refreshForStore starts the store's loaders only when the selected store code has changed or
 * category setup is incomplete. load() then requests delivery slots, catalogue, coupons, recent
 * products and the cart, and holds pending and storeLock while the store's catalogue loads.
 * Delivery days are kept in deliverydayPeriods, and selectDeliveryDay narrows them to today's time
 * periods, which it posts to deliveryTimePeriods.
 */
package jp.co.evtalix.app

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.protobuf.Timestamp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.filterStartingAfterBuffer
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.UserTagsProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.model.proto.Sto
import jp.co.evtalix.app.model.rc.HomeScreenAnnouncement
import jp.co.evtalix.app.model.rc.HomeScreenCarousel
import jp.co.evtalix.app.repo.ApiRepository
import jp.co.evtalix.app.repo.DeliveryTimeSlotRepository
import jp.co.evtalix.app.repo.MktgRepository
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.FavoriteProductStore
import jp.co.evtalix.app.utils.RemoteConfigHelper
import jp.co.evtalix.app.utils.ValueTrackingLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.error.ApiException
import app.network.error.Failure
import app.network.error.Success
import org.joda.time.DateTime

class HomeViewModel : ViewModel() {
    /** The requestCode a login started from a coupon list returns with. */
    val misc = MutableLiveData<Int>()
    /**
     * Uses value rather than postValue, so it must be called on the main thread.
     */
    fun setMisc(requestCode: Int) {
        misc.value = requestCode
    }

    companion object {
        @JvmStatic
        fun refreshForStore(homeViewModel: HomeViewModel) {
            // Returns without doing anything when no address is selected.
            val uiStateStore = UserAddrProvider.selectedIdAddress ?: return
            // Work runs only when the store changed since the last run or categories are not yet
            // set up, so a repeat call for the same ready store does nothing.
            if (UserAddrProvider.lastInitStoreCode != uiStateStore.storeCode || !CategoryProvider.isSetupCompleted()) {
                // A selected address with no store code, or a blank one, posts a generic network
                // error and leaves lastInitStoreCode unchanged, so the next call tries again.
                if (!uiStateStore.hasStoreCode() || uiStateStore.storeCode.isBlank()) {
                    homeViewModel.errorStr.postValue(ErrorStr(getResourceString(R.string.undefined_network_error)))
                    return
                }
                // Recorded before the loads start. It stops repeat runs only once category setup
                // has also completed.
                UserAddrProvider.lastInitStoreCode = uiStateStore.storeCode

                homeViewModel.viewModelScope.launch {
                    ValidMmtLoader.load()
                }

                homeViewModel.loadFavorites()

                // Guests get their tags cleared at once, while signed-in users have them fetched
                // in the background.
                if (LocalUser.isAnonymous) {
                    UserTagsProvider.clearTags()
                } else {
                    homeViewModel.viewModelScope.launch {
                        UserTagsProvider.getUserTags()
                    }
                }

                // Guests get empty favourites and an empty slotOptions list posted without any
                // request.
                if (LocalUser.isAnonymous) {
                    FavoriteProductStore.replaceFavorites(emptyList())
                    homeViewModel.slotOptions.postValue(emptyList())
                } else {
                    homeViewModel.viewModelScope.launch {
                        with(FavoriteLoader(homeViewModel)) { load() }
                    }
                }
                // Fetching with a minimum interval of 0 asks Remote Config for fresh values. The
                // listener fires on completion, so the callback is invoked with null whether the
                // fetch succeeded or failed.
                val configOnFetchCompleted = ViewModelCallback(homeViewModel, 2)
                // An exception while starting the fetch is caught, so the store setup below still
                // runs.
                try {
                    val info = RemoteConfigHelper.remoteConfig?.fetch(0)
                    if (info != null) {
                        val completeListener = fun(task: Task<Void>) {
                            configOnFetchCompleted.invoke(null)
                        }
                        info.addOnCompleteListener(completeListener)
                    }
                } catch (e: Exception) {
                    e.cause
                }
                // Posted before the categories below finish loading.
                homeViewModel.storeReady.postValue(true)
                // The first time, categories are set up through setup. Otherwise the new store's
                // catalogue is loaded with refresh set to true.
                if (!CategoryProvider.isSetupCompleted()) {
                    CategoryProvider.setup(ViewModelCallback(homeViewModel, 1))
                } else {
                    val storeId = uiStateStore.storeCode
                    CategoryProvider.loadStore(storeId, true, ViewModelCallback(homeViewModel, 0))
                }
            }
        }
    }

    var homepageSections: Cat.HomepageSections? = null

    // The delivery slot the home screen's header selected (null when deselected).
    val loading = MutableLiveData<Slot.DeliveryTimePeriod?>()
    val categories = MutableLiveData<Cat.Catalogue>()
    val deliveryTimePeriods = MutableLiveData<List<Slot.DeliveryTimePeriod>>()
    /**
     * This is a plain list, not LiveData. loadStore replaces its contents, and selectDeliveryDay
     * reads it to post deliveryTimePeriods.
     */
    val deliverydayPeriods = mutableListOf<Slot.DeliverydayPeriods>()
    val recentProducts = MutableLiveData<HomeScreenAnnouncement?>()
    val favorites = MutableLiveData<List<HomeScreenCarousel>>()
    val cartSummary = MutableLiveData<List<Ord.GetOnGoingOrdersOutput.Order>>()
    val memberTags = MutableLiveData<List<Cat.Product>>()
    val slotOptions = MutableLiveData<List<Cat.Product>>()
    val banners = MutableLiveData<List<Cat.Product>>()
    val campaigns = MutableLiveData<List<Cat.Product>>()
    val categoryLock = ValueTrackingLiveData<Boolean>()
    val addressLock = ValueTrackingLiveData<Any?>()
    val storeLock = ValueTrackingLiveData<Boolean>()
    val announcements = MutableLiveData<List<Mktg.Announcement>>()
    @JvmField
    val storeReady = MutableLiveData<Boolean>()
    val pending = MutableLiveData<Boolean>()
    @JvmField
    val errorStr = MutableLiveData<ErrorStr?>()
    val notice = MutableLiveData<Boolean>()
    // Set to true when a screen learns the session has expired (an HTTP 401).
    val sessionExpired = MutableLiveData<Boolean>()
    // The result a login screen returned, kept until the cart has shown its message.
    val loginResult = MutableLiveData<Intent?>()

    /**
     * Maps each fixed home entry's title string to its icon. mapOf keeps insertion order, so the
     * six entries stay in the order listed.
     */
    val homeFixedItems = mapOf(
        R.string.category_limited_time_offer to R.drawable.ic_home_descount,
        R.string.discount to R.drawable.ic_home_discount_bottle,
        R.string.coupon to R.drawable.ic_home_coupon,
        R.string.featured_title to R.drawable.ic_home_news,
        R.string.category_promotion_campaigns to R.drawable.ic_home_actives,
        R.string.category_promotion_more to R.drawable.ic_home_more
    )

    init {
        UserAddrProvider.clearSelectionIfIdle()
        CategoryProvider.resetIfIdle()
        // The flag is cleared afterwards, so only the first view model created after it was set
        // discards the cached coupons.
        if (CouponManager.refreshEnabled) {
            CouponManager.couponMenu = null
            CouponManager.userCoupons = null
            CouponManager.productsLiveData.postValue(ArrayList())
            CouponManager.refreshEnabled = false
        }
        // Passing null means no extra callback runs. refreshForStore still runs when address setup
        // completes.
        observeUserAddr(null)
    }

    fun load() {
        // Requests delivery slots for the currently selected store code. Guests and blank codes
        // are handled inside loadStore.
        loadStore(UserAddrProvider.selectedStoreCode)
        // Posts whatever catalogue the provider holds now, possibly before the loadStore call
        // below completes.
        categories.postValue(CategoryProvider.getCatalogue())
        CouponManager.loadCoupons(viewModelScope, !LocalUser.isAnonymous)
        loadRecentProducts()
        viewModelScope.launch {
            with(HomepageSectionsLoader) { load(this@HomeViewModel) }
        }
        viewModelScope.launch { with(CategoryPreloader()) { preload() } }
        // Navigation waits (pending) and the store stays locked while the selected store's
        // catalogue loads; both are released once it is there, which lets the cart load. Without
        // refresh, loadStore answers at once when the store is already loaded.
        pending.postValue(true)
        storeLock.postValue(true)
        CategoryProvider.loadStore(UserAddrProvider.selectedStoreCode, false) { error ->
            pending.postValue(false)
            // On an error, pending is still released but storeLock stays true.
            if (error == null) storeLock.postValue(false)
        }
        val configUpdateListener: (() -> Unit) = {
            Cart.notifyCartChanged()
        }
        // Guests have no cart to restore, so the observers are told right away.
        if (LocalUser.isAnonymous) {
            configUpdateListener.invoke()
        } else {
            // While hasRestoreCart stays true the cart is restored only once: first the local copy
            // synchronously, then the remote copy in a coroutine, after which observers are
            // notified. The flag is set before the remote restore finishes, so a second load() in
            // that window notifies observers with the local cart only.
            if (!Cart.hasRestoreCart) {
                Cart.restoreCartFromLocal()
                viewModelScope.launch {
                    Cart.restoreCartFromRemote()
                    configUpdateListener.invoke()
                }
                Cart.hasRestoreCart = true
            } else {
                configUpdateListener.invoke()
            }
        }
    }

    /**
     * After a sign-in or a logout, which reset the address and category providers: sets the user's
     * (or the guest's) address up again and reloads the store's data for it, as the home's login
     * result does.
     */
    fun refreshAll() {
        observeUserAddr(null)
    }

    fun setLoginResult(result: Intent?) {
        loginResult.postValue(result)
    }

    /**
     * Reads the signed-in user's cart from the server again and tells the cart observers, as
     * load() does on first use; with [restoreLocal] the locally saved cart is read first.
     * Anonymous users only get the observers told.
     */
    fun refreshCart(restoreLocal: Boolean) {
        if (LocalUser.isAnonymous) {
            Cart.notifyCartChanged()
            return
        }
        if (restoreLocal) Cart.restoreCartFromLocal()
        viewModelScope.launch {
            Cart.restoreCartFromRemote()
            Cart.notifyCartChanged()
        }
    }

    /**
     * Reloads the delivery days of the address's store (the selection is checked again after);
     * nothing happens without an address.
     */
    fun reloadTimeSlots(address: Addr.IdAddressWithStoreCode?) {
        val storeCode = address?.storeCode ?: return
        viewModelScope.launch { loadDeliveryTimeSlots(storeCode) }
    }

    /**
     * Suspends until the announcement list arrives. A failure posts an empty list, so observers
     * still receive a value.
     */
    suspend fun fetchAnnouncements() {
        when (val data = MktgRepository.getAnnouncementList()) {
            is Success -> announcements.postValue(data.value.announcementsList)
            is Failure -> announcements.postValue(ArrayList())
        }
    }

    /**
     * Ongoing orders from OrderRepository are posted to cartSummary; anonymous users get an empty
     * list and no request is made.
     */
    fun loadFavorites() {
        if (LocalUser.isAnonymous) {
            cartSummary.postValue(emptyList())
            return
        }
        viewModelScope.launch {
            OngoingOrdersLoader.load(this@HomeViewModel)
        }
    }

    fun loadRecentProducts() {
        // Guests get an empty memberTags list without any request. Signed-in users have it filled
        // through RecentlyBoughtLoader in the background.
        if (LocalUser.isAnonymous) {
            memberTags.postValue(emptyList())
            return
        }
        viewModelScope.launch {
            with(RecentlyBoughtLoader) { load(this@HomeViewModel) }
        }
    }

    fun observeUserAddr(function: ((ApiException?) -> Unit)?) {
        // When address setup completes, refreshForStore runs first, and then the optional function
        // receives the result, which is an ApiException or null.
        UserAddrProvider.onSetupCompleted(viewModelScope) { result ->
            refreshForStore(this)
            function?.invoke(result)
        }
    }

    fun loadStore(storeCode: String, ) {
        // For guests the periods are cleared, and selectDeliveryDay then posts an empty list.
        if (LocalUser.isAnonymous) {
            deliverydayPeriods.clear()
            selectDeliveryDay()
            return
        }
        // A blank code returns without touching the existing periods.
        if (storeCode.isBlank()) return
        viewModelScope.launch {
            val slotResult = DeliveryTimeSlotRepository.listDeliveryTimeSlots(
                Slot.ListDeliveryTimeSlotsInput.newBuilder().setStoreCode(storeCode).build()
            )
            // A failed request keeps the previous store's periods and posts nothing.
            if (slotResult is Success) {
                // The existing periods are replaced by this store's; selectDeliveryDay uses
                // the first one dated today.
                deliverydayPeriods.clear()
                deliverydayPeriods += (slotResult.value.deliveryDayPeriodsList)
                selectDeliveryDay()
            }
        }
    }

    /**
     * Picks the period dated today and filters its time periods with filterStartingAfterBuffer. It
     * clears a stored selectedSlot that starts before the first remaining period, then posts the
     * filtered list.
     */
    fun selectDeliveryDay() {
        if (deliverydayPeriods.isEmpty()) {
            deliveryTimePeriods.postValue(emptyList())
            return
        }
        // Timestamps become milliseconds as seconds times 1000 plus nanos divided by 1,000,000;
        // for example, seconds 12 and nanos 345000000 give 12345 ms, read in the app's default
        // zone.
        val product: Slot.DeliverydayPeriods?
        val converterPeriods = { arg: Slot.DeliverydayPeriods ->
            DateTime(
                arg.date.seconds * 1000 + arg.date.nanos / 1000000L,
                AppDateTimes.defaultZone()
            )
        }
        // Days are matched by calendar date in the default zone, so any timestamp falling today
        // matches, and the first match wins.
        product =
            deliverydayPeriods.find { AppDateTimes.currentDateTime().toLocalDate() == converterPeriods(it).toLocalDate() }
        // If no period is dated today, the selected slot is cleared and an empty list is posted.
        if (product == null) {
            UserAddrProvider.selectedSlot = null
            deliveryTimePeriods.postValue(emptyList())
            return
        }
        val filtered = product.deliveryTimePeriodsList.filterStartingAfterBuffer()
        val selectedSlot = UserAddrProvider.selectedSlot
        // The selection is compared only when some period remains after filtering. If none remain,
        // it is kept.
        if (selectedSlot != null) {
            val firstSlot = filtered.firstOrNull()
            if (firstSlot != null) {
                val startAt = selectedSlot.startAt
                val converter = { arg: Timestamp ->
                    DateTime(
                        arg.seconds * 1000 + arg.nanos / 1000000L,
                        AppDateTimes.defaultZone()
                    )
                }
                val dateTime1 = converter(startAt)
                val startAt2 = firstSlot.startAt
                val converter2 = { arg: Timestamp ->
                    DateTime(
                        arg.seconds * 1000 + arg.nanos / 1000000L,
                        AppDateTimes.defaultZone()
                    )
                }
                val dateTime2 = converter2(startAt2)
                // The selection is cleared only if it starts strictly earlier than the first
                // remaining period; an equal start time keeps it.
                if (dateTime1.compareTo(dateTime2) < 0) {
                    UserAddrProvider.selectedSlot = null
                }
            }
        }
        // Posted even when the filtered list is empty.
        deliveryTimePeriods.postValue(filtered)
    }

}
