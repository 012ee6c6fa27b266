package jp.co.evtalix.app.utils

import androidx.lifecycle.MutableLiveData
import com.google.protobuf.Timestamp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Coup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * Coupon centralized lookup
 */
object CouponManager {

    /**
     * Keyed by a String; getCoupons returns only the values, copied into a fresh list.
     */
    val couponsLiveData = MutableLiveData<Map<String, Coup.Coupon>>()
    /**
     * The menu's displayed coupons, less those the user holds but can no longer redeem.
     */
    val userCouponsLiveData = MutableLiveData<List<Coup.Coupon>>()
    /**
     * The coupons the user has acquired and can still redeem.
     */
    val productsLiveData = MutableLiveData<List<Coup.Coupon>>()
    /**
     * The menu's displayed categories.
     */
    val errorLiveData = MutableLiveData<List<Coup.CouponMenu.Category>>()
    var couponMenu: Coup.CouponMenu? = null
    var userCoupons: List<Coup.UserCoupon>? = null
    /**
     * Set when the cached coupon state must be dropped; the next HomeViewModel clears it and resets
     * the flag.
     */
    var refreshEnabled = true

    /**
     * Check if current time is valid based on the time
     */
    fun isValidNow(coupon: Coup.Coupon): Boolean =
        with(coupon) {
            val now = AppDateTimes.currentDateTime()
            // Does not matter if time valid or not if not set
            if(startTime != Timestamp.getDefaultInstance() && endTime != Timestamp.getDefaultInstance()) {
                // Both bounds are exclusive, so a coupon is not valid at exactly its start or end
                // instant. Each Timestamp becomes epoch millis: seconds 1 with nanos 500000000
                // gives 1000 + 500 = 1500 ms.
                now > DateTime(
                    startTime.seconds * 1000 + (startTime.nanos / 1000000),
                    AppDateTimes.defaultZone()
                ) && now < DateTime(
                    endTime.seconds * 1000 + (endTime.nanos / 1000000),
                    AppDateTimes.defaultZone()
                )
            }
            // If only end time is set then apply
            else if(endTime != Timestamp.getDefaultInstance() ) {
                now < DateTime(endTime.seconds * 1000 + (endTime.nanos / 1000000), AppDateTimes.defaultZone())
            }
            // If only start time is set then apply
            else {
                // Also reached when neither time is set. The default start then has zero seconds
                // and nanos, so this compares against the epoch and yields true for any current
                // time after it.
                now > DateTime(startTime.seconds * 1000 + (startTime.nanos / 1000000), AppDateTimes.defaultZone())
            }
        }

    /**
     * Check if current product meets minimum count requirement
     */
    fun meetsMinProductCount(min: Coup.ValidityPurchase.MinProductCount, slotOrders: List<SlotOrder>): Boolean =
        with(min) {
            val requiredQuantity = count
            val unitType = unitType
            when {
                // Passes if any listed product code has an item in any slot order that reaches the
                // count in the chosen unit: totalQuantity for loose, caseQuantity for case. Any
                // other unit type never passes, and without a matching rule the result is false.
                hasProductMatchingRule() -> productMatchingRule.productCodesList.any {
                    for(order in slotOrders) for (item in order.itemList ) {
                        if (item.product.code == it && (
                            unitType == Coup.UnitType.UNIT_TYPE_LOOSE && item.totalQuantity >= requiredQuantity ||
                            unitType == Coup.UnitType.UNIT_TYPE_CASE && item.caseQuantity >= requiredQuantity
                        )) return@any true
                    }
                    // No item in any order satisfied this product code.
                    false
                }
                else -> false
            }
        }


    /**
     * Find the user's displayed coupon for the product with the given code
     */
    suspend fun loadProduct(productCode: String): Coup.Coupon? =
        withContext(Dispatchers.IO) {
            CouponByProductFinder(productCode).find()
        }

    /**
     * Check if coupon code exists and redeemable
     */
    fun hasRedeemableCoupon(couponCode: String) =
        findRedeemableCoupon(couponCode) != null

    /**
     * Coupons from cache
     */
    fun getCoupons(): ArrayList<Coup.Coupon> =
        couponsLiveData.value?.let {
            // Presized copy, so callers can change the list without touching the cached map.
            // Returns an empty list when nothing is cached.
            ArrayList<Coup.Coupon>(it.size).apply {
                for (entry in it.entries) {
                    add(entry.value)
                }
            }
        } ?: ArrayList()

    /**
     * Return cached coupons when the coupon menu is loaded, otherwise load it
     */
    fun fetchCouponMenu(scope: CoroutineScope, callback: (coupons : List<Coup.Coupon>?) -> Unit) {
        when {
            // With a loaded menu the callback runs at once on the caller's thread. Otherwise the
            // menu is fetched and the callback gets its coupons, or null when the fetch fails.
            couponMenu != null -> {
                callback.invoke(getCoupons())
            }
            else -> {
                scope.launch { LoadCouponMenuJob(callback, scope).execute() }
            }
        }
    }

    /**
     * Load coupon menu, and with refresh the signed-in user's coupons
     */
    fun loadCoupons(scope: CoroutineScope = GlobalScope, refresh: Boolean = true, fetchMenu: Boolean = true) {
        if(fetchMenu) {
            fetchCouponMenu(scope) {}
        }
        when(refresh) {
            true -> refreshCoupons(scope)
            else -> Unit
        }
    }

    /**
     * Refresh coupons to only get the latest status
     */
    fun refreshCoupons(scope: CoroutineScope) {
        // The user's coupons are fetched again; the coupon lists are then rebuilt from them.
        scope.launch { UserCouponsFetcher({}, scope).fetch() }
    }

    /**
     * Claim the coupon with the given code: emits true and refreshes the coupons on success, false
     * on failure
     */
    fun checkCoupon(couponCode: String): Flow<Boolean> = flow { collectCouponCheck(couponCode) }

    /**
     * Claim the coupon; true when it was claimed
     */
    suspend fun receiveCoupon(coupon: Coup.Coupon): Boolean = checkCoupon(coupon.code).single()

    /**
     * The user's displayed coupons listed under the menu category with the given name
     */
    suspend fun getCouponsAndProducts(categoryName: String): List<Coup.Coupon> =
        CategoryCouponsLoader(categoryName).load()

    /**
     * Find redeemable coupon by code
     */
    fun findRedeemableCoupon(couponCode: String) =
        userCoupons?.find { it.couponId == couponCode && it.redeemable }

    /**
     * Fetch the product of the coupon with the given code; the default product when the coupon or
     * its product is unknown
     */
    suspend fun fetchProduct(couponCode: String): Cat.Product =
        withContext(Dispatchers.IO) {
            CouponByCodeLoader(couponCode).load() ?: Cat.Product.getDefaultInstance()
        }
}
