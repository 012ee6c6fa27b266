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
    private val couponsLiveData = MutableLiveData<Map<String, Coup.Coupon>>()
    private val userCouponsLiveData = MutableLiveData<Unit>()
    val productsLiveData = MutableLiveData<ArrayList<Coup.Coupon>>()
    private val errorLiveData = MutableLiveData<Boolean>()
    var couponMenu: Coup.CouponMenu? = null
    var userCoupons: List<Coup.UserCoupon>? = null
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
     * Load the product with the given code
     */
    suspend fun loadProduct(productCode: String) =
        withContext(Dispatchers.IO) {
            fetchProduct(productCode)
        }

    /**
     * Check if coupon code exists and redeemable
     */
    fun hasRedeemableCoupon(couponCode: String) =
        findRedeemableCoupon(couponCode) != null

    /**
     * Coupons from cache
     */
    private fun getCoupons(): ArrayList<Coup.Coupon> =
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
    fun fetchCouponMenu(scope: CoroutineScope, callback: (coupons : List<Coup.Coupon>) -> Unit) {
        when {
            // With a loaded menu the callback runs at once on the caller's thread while the
            // refresh is launched separately. Otherwise the callback runs later on Main.
            couponMenu != null -> {
                scope.launch { refreshCoupons(scope) }
                callback.invoke(getCoupons())
            }
            else -> {
                scope.launch(Dispatchers.Main) { callback.invoke(getCoupons()) }
            }
        }
    }

    /**
     * Load coupon menu
     */
    fun loadCoupons(scope: CoroutineScope = GlobalScope, fetchMenu: Boolean = true, refresh: Boolean = true) {
        if(fetchMenu) {
            fetchCouponMenu(scope) {
                // postValue allows this callback to run on any thread. Every completion clears the
                // error flag.
                errorLiveData.postValue(false)
            }
        }
        when(refresh) {
            true -> refreshCoupons(scope)
            else -> Unit
        }
    }

    /**
     * Refresh coupons to only get the latest status
     */
    private fun refreshCoupons(scope: CoroutineScope) {
        val callback : (Boolean) -> Unit = { errorLiveData.postValue(it) }
        // Always reports no error, posted from Main.
        scope.launch(Dispatchers.Main) { callback(false) }
    }

    /**
     * Find redeemable coupon by code
     */
    fun findRedeemableCoupon(couponCode: String) =
        userCoupons?.find { it.couponId == couponCode && it.redeemable }

    /**
     * Fetch the product with the given code
     */
    suspend fun fetchProduct(productCode: String): Cat.Product =
        withContext(Dispatchers.IO) {
            Cat.Product.getDefaultInstance()
        }
}
