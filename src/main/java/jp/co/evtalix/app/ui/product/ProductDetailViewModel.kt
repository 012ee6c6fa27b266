package jp.co.evtalix.app.ui.product

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.error.ApiResult
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.ReviewResult
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Rev
import jp.co.evtalix.app.repo.ApiRepository
import jp.co.evtalix.app.repo.RecommendationRepo
import androidx.datastore.preferences.core.edit
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductDetailViewModel : ViewModel() {
    val productDetail: MutableLiveData<Cat.ProductDetail> = MutableLiveData()
    /**
     * Plain list, not LiveData; its size sets how many reviews loadReviews fetches next time.
     */
    val reviews: ArrayList<Rev.Review> = arrayListOf()
    val relatedProducts: MutableLiveData<List<Cat.Product>> = MutableLiveData()
    val addToCartResult: MutableLiveData<Boolean> = MutableLiveData()
    val productImages: MutableLiveData<List<String>> = MutableLiveData()
    val reviewResult: MutableLiveData<ReviewResult> = MutableLiveData()
    val couponList: MutableLiveData<List<Coup.Coupon>> = MutableLiveData()
    val priceInfo: MutableLiveData<PriceInfo> = MutableLiveData()

    /**
     * The home-delivery MMT found for the product on show, or null when it has none.
     */
    val homeDeliveryMmt: MutableLiveData<MMT.HomeDeliveryMMT?> = MutableLiveData()

    /**
     * Result of an order placed from this screen; the screen refreshes the cart on any value.
     */
    val orderResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Recommendation lists: topProducts from the co-purchase cluster or the top products,
     * otherProducts from the notification cluster or the other products, lookAlikeProducts from
     * LookAlikeProvider (null when the product has none).
     */
    val topProducts: MutableLiveData<List<Cat.Product>> = MutableLiveData()
    val otherProducts: MutableLiveData<List<Cat.Product>> = MutableLiveData()
    val lookAlikeProducts: MutableLiveData<List<Cat.Product>?> = MutableLiveData()

    /**
     * One page of reviews after the ones held, as reviewLoadCoroutine fetched it; set back to null
     * once handled.
     */
    val reviewListResult: MutableLiveData<ApiResult<Rev.GetReviewListResponse>?> = MutableLiveData()

    fun loadProductDetail(code: String) {
        viewModelScope.launch { productDetailLoadCoroutine(code, this@ProductDetailViewModel) }
    }

    fun lookAlike(code: String) {
        viewModelScope.launch { LookAlikeLoader(code, this@ProductDetailViewModel).load() }
    }

    /**
     * Products bought together with [code] (the co-purchase cluster), posted to topProducts.
     */
    fun recentlyPurchased(code: String) {
        viewModelScope.launch { ProductListLoader(this@ProductDetailViewModel, code).load() }
    }

    /**
     * The review summary and the first reviews of [code], posted to reviewResult.
     */
    fun firstViewedProductExposure(code: String) {
        viewModelScope.launch { loadReviews(code, this@ProductDetailViewModel) }
    }

    /**
     * Products from the notification cluster of [code], posted to otherProducts.
     */
    fun notifyPurchase(code: String) {
        viewModelScope.launch { ProductListReloader(this@ProductDetailViewModel, code).reload() }
    }

    /**
     * Records [code] among the recently viewed products.
     */
    fun notifyProductView(code: String) {
        viewModelScope.launch {
            RecommendationRepo.dataStore.edit { jp.co.evtalix.app.repo.RecentProductSaver(code).update(it) }
        }
    }

    /**
     * Posts the coupon that applies to the product, or an empty list when none does.
     */
    suspend fun loadCoupons(product: Cat.Product) {
        couponList.postValue(listOfNotNull(CouponManager.loadProduct(product.code)))
    }

    var product: Cat.Product? = null
    var caseType: Cat.CaseLooseType? = null
    var minQuantity: Int? = null
    var maxQuantity: Int? = null

    /**
     * -1 means never refreshed; refreshIfStale does nothing until this is set.
     */
    var lastRefreshTime: Long = -1L

    /**
     * Runs refresh only if a login or logout happened after lastRefreshTime, and leaves
     * lastRefreshTime unchanged.
     */
    fun refreshIfStale(refresh: () -> Unit) {
        if (lastRefreshTime != -1L) {
            val refreshRequired = LocalUser.getLastLoginAt() > lastRefreshTime ||
                    LocalUser.getLastLogoutAt() > lastRefreshTime
            if (refreshRequired) {
                refresh.invoke()
            }
        }
    }

    fun createCartItem(
        caseLooselyType: Ord.CaseLooseType,
        quantity: Int,
        productPrice: Int,
        originalPrice: Int,
        itemUnit: String,
        itemListId: String?,
        itemListName: String?
    ): Item? {
        // Null while productDetail has no value, so no item can be built before the detail loads.
        return productDetail.value?.let { detail ->
            Item(
                detail.product,
                caseLooselyType,
                productPrice,
                originalPrice,
                itemUnit,
                quantity,
                itemListId = itemListId,
                itemListName = itemListName
            )
        }
    }

    suspend fun loadTopProducts(
        commodityCode: String,
        callback: (List<Cat.Product>) -> Unit
    ) {
        // On failure the callback is never called, so callers get no signal.
        when (val result = ApiRepository.fetchSettings()) {
            is app.network.error.Failure -> {}
            is app.network.error.Success -> {
                // Null data counts as an empty list.
                val products = result.value ?: listOf()
                val details = withContext(Dispatchers.IO) {
                    productsByCodeCoroutine(products, commodityCode)
                }
                // At most 10 items; minOf keeps subList in range, e.g. 4 results give subList(0,
                // 4).
                callback(details.subList(0, minOf(details.size, 10)))
            }
        }
    }

    suspend fun loadOtherProducts(
        commodityCode: String,
        callback: (List<Cat.Product>) -> Unit
    ) {
        when (val result = ApiRepository.fetchOrders()) {
            is app.network.error.Failure -> {}
            is app.network.error.Success -> {
                val products = result.value ?: listOf()
                val details = withContext(Dispatchers.IO) {
                    productsByCodeCoroutineAlt(products, commodityCode)
                }
                callback(details.subList(0, minOf(details.size, 10)))
            }
        }
    }
}

/**
 * What the price rows are bound from: the product's sub for the user's area, the product, and the
 * two discount flags updatePurchaseViews takes.
 */
data class PriceInfo(
    val productSub: Cat.ProductSub?,
    val product: Cat.Product,
    val userVip: Boolean,
    val isVip: Boolean
)
