/*
 * Shows one product's detail screen: the product arrives as serialized bytes in the navigation
 * arguments, is parsed and bound, and is then redrawn whenever the ViewModel's LiveData emits.
 * bindProduct fills the name, star rating, order-limit tag and a stock or delivery status line,
 * and sets isStockOut, which decides whether the add-to-cart button is enabled.
 * updatePurchaseViews then shows a loose row, a case row or both, priced from pricesMap with an
 * "AREA_NATIONWIDE" fallback and chosen by the two VIP flags. addToCart reads whichever row is
 * checked, asks the ViewModel for a cart item, logs analytics and hands the item to Cart, whose
 * result refreshes the activity-wide cart. Row choice and quantities are kept in the ViewModel so
 * a rebind restores them.
 */
package jp.co.evtalix.app.ui.product

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getCaseOrderLimit
import jp.co.evtalix.app.ktx.getCurrentLoosePrice
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getLooseOrderLimit
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isCaseLooseUndeliverable
import jp.co.evtalix.app.ktx.isUnorderableNow
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.RecommendationRepo
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCarouselAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewLoadStateAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewSummaryAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CategoryAnalytics
import jp.co.evtalix.app.utils.ContentViewEventLogger
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.FavoriteProductStore
import jp.co.evtalix.app.utils.VisibilityScrollListener
import jp.co.evtalix.app.utils.TrackInfo
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import jp.co.evtalix.app.utils.ScrollHelper
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Binds through ProductDetailBinding; view work belongs between onBindingCreated and
 * onDestroyView, since several methods dereference binding with !! and throw outside that window.
 */
class ProductDetailFragment : BaseBindingFragment<ProductDetailBinding>() {
    /**
     * Fragment-scoped, so the row type, quantities and lastRefreshTime it holds outlive a view
     * recreation.
     */
    val productViewModel: ProductDetailViewModel by viewModels()
    val favoriteViewModel: FavoriteViewModel by viewModels()
    val navArgs: ProductDetailFragmentArgs by navArgs()
    /**
     * Activity-scoped, so refreshCart here updates the cart state that other fragments of the same
     * activity observe.
     */
    val cartViewModel: HomeViewModel by activityViewModels()
    /**
     * Registered on the pager in onBindingCreated and removed in onDestroyView; the two calls must
     * stay paired because the callback is built with this fragment.
     */
    private val pageChangeCallback = PageDotsChangeListener(this)
    /**
     * Created as a property initializer because registerForActivityResult has to run before the
     * fragment is created. On RESULT_OK the add that needed a login is retried; any other result
     * does nothing.
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                addToCart()
            }
        }

    /**
     * Set by bindProduct when the stock status text equals the stock-out string, and it disables
     * priceUnit. It is cleared when no status message applies, and keeps its previous value for
     * anonymous users.
     */
    var isStockOut: Boolean = false

    /**
     * Content heights of the recent-views, recommended-products, wine and food lists, grown by
     * their measure callbacks and passed to adjustMinHeight when each list scrolls into view.
     */
    var lastPosition = 0
    var pendingCount = 0
    var scrollOffset = 0
    var lastQuantity = 0

    /**
     * Built on first access by the factory; the cast throws ClassCastException if the factory
     * yields another type.
     */
    val reviewSummaryAdapter by lazy { ProductDetailLambda(this, 5)() as ReviewSummaryAdapter }
    val reviewLoadStateAdapter by lazy { ProductDetailLambda(this, 6)() as ReviewLoadStateAdapter }
    val reviewAdapter by lazy { ReviewAdapter() }
    /**
     * These four are plain Lazy objects rather than delegates, so callers go through .value, and
     * the first .value builds the adapter.
     */
    val productsAdapter = lazy { ProductDetailLambda(this, 10)() as ProductCarouselAdapter }
    val wineAdapter = lazy { ProductDetailLambda(this, 8)() as ProductCarouselAdapter }
    val foodAdapter = lazy { ProductDetailLambda(this, 9)() as ProductCarouselAdapter }
    val shelfAdapter = lazy { ProductDetailLambda(this, 7)() as ProductCarouselAdapter }

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> ProductDetailBinding =
        ProductDetailBindingInflater

    /**
     * Wires LiveData to views. Several observers call bindProduct again, so bindProduct must
     * tolerate repeated calls with the same product. Observers given this rather than
     * viewLifecycleOwner stay registered until the fragment itself is destroyed.
     */
    override fun initViews() {
        // The detail's product is bound before the callback receives the whole detail.
        productViewModel.productDetail.observe(this) { product ->
            bindProduct(product.product)
            ProductDetailCallback(this, 0).invoke(product)
        }
        // Prices are redrawn only when this emits; bindProduct never touches them.
        productViewModel.priceInfo.observe(this) { priceInfo ->
            updatePurchaseViews(priceInfo.productSub, priceInfo.product, priceInfo.userVip, priceInfo.isVip)
        }
        productViewModel.homeDeliveryMmt.observe(viewLifecycleOwner) { ProductDetailCallback(this, 1)(it) }
        RecommendationRepo.resultLiveData.observe(viewLifecycleOwner) { results ->
            ProductDetailCallback(this, 3)(results)
        }
        // A coupon change rebinds the current product; nothing happens before a product has been
        // set.
        CouponManager.userCouponsLiveData.observe(this) {
            productViewModel.product?.let { bindProduct(it) }
        }
        productViewModel.relatedProducts.observe(this) { products ->
            productsAdapter.value.submitList(products)
        }
        // The recommendation lists: look-alike products, the co-purchased "other" ranking and the
        // co-purchased food & snacks ranking, each shown in its own row once it arrives.
        productViewModel.lookAlikeProducts.observe(viewLifecycleOwner) { ProductDetailCallback(this, 10)(it) }
        productViewModel.otherProducts.observe(viewLifecycleOwner) { ProductDetailCallback(this, 11)(it) }
        productViewModel.topProducts.observe(viewLifecycleOwner) { ProductDetailCallback(this, 12)(it) }
        // An order result or a successful add refreshes the shared cart with false; a failed add
        // leaves the cart alone.
        productViewModel.orderResult.observe(viewLifecycleOwner) {
            cartViewModel.refreshCart(false)
        }
        productViewModel.addToCartResult.observe(viewLifecycleOwner) { addSuccess ->
            if (addSuccess) {
                cartViewModel.refreshCart(false)
            }
        }
        productViewModel.reviewResult.observe(viewLifecycleOwner) { reviews ->
            ProductDetailCallback(this, 13).invoke(reviews)
        }
        productViewModel.reviewListResult.observe(viewLifecycleOwner) { ProductDetailCallback(this, 14).invoke(it) }
        // The product is rebound before the coupon callback runs with the list.
        productViewModel.couponList.observe(viewLifecycleOwner) {
            productViewModel.product?.let { bindProduct(it) }
            // the product's coupon goes on its loose or case row
            ProductDetailCallback(this, 6).invoke(it)
        }
        // Re-reads the stored favorite state instead of using the emitted value.
        favoriteViewModel.addFavorite.observe(viewLifecycleOwner) {
            productViewModel.product?.let { updateFavoriteIcon(it.code) }
        }
    }

    /**
     * Sets up listeners, lists and scroll tracking first, then binds the product from the
     * navigation arguments. Because setup comes first, it is in place even when no product bytes
     * were passed or parsing fails; in those cases nothing is bound.
     */
    override fun onBindingCreated(view: View, binding: ProductDetailBinding) {
        with(binding) {
            pager.registerOnPageChangeCallback(pageChangeCallback)
            // Tapping the read-more link only hides the link itself.
            readMoreRecommendReason.setOnClickListener {
                readMoreRecommendReason.visibility = View.GONE
            }

            // The two options exclude each other: checking one unchecks the other. caseType
            // records the choice so updatePurchaseViews can restore it on rebind.
            singleProduct.setOnItemCheckedListener { isChecked ->
                singleProduct.checked = isChecked
                fclProduct.checked = !isChecked
                // Example: checking singleProduct stores CASE_LOOSE_TYPE_LOOSE, and unchecking it
                // (which checks fclProduct) stores CASE_LOOSE_TYPE_CASE.
                productViewModel.caseType = if (isChecked) {
                    Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
                } else {
                    Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE
                }
            }
            fclProduct.setOnItemCheckedListener { isChecked ->
                fclProduct.checked = isChecked
                singleProduct.checked = !isChecked
                productViewModel.caseType = if (isChecked) {
                    Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE
                } else {
                    Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
                }
            }
            // The same addToCart that the login result retries.
            addToCart.setOnClickListener {
                addToCart()
            }

            // Each adapter is attached inside a view-lifecycle coroutine, so the assignment is
            // dropped if the view is destroyed before it runs. The three recommendation groups
            // start hidden.
            viewLifecycleOwner.lifecycleScope.launch {
                recommendProducts.adapter = productsAdapter.value
            }
            recommendProductsGroup.visibility = View.GONE
            viewLifecycleOwner.lifecycleScope.launch {
                recommendWine.adapter = wineAdapter.value
            }
            recommendWineGroup.visibility = View.GONE
            viewLifecycleOwner.lifecycleScope.launch {
                recommendFood.adapter = foodAdapter.value
            }
            recommendFoodGroup.visibility = View.GONE
            viewLifecycleOwner.lifecycleScope.launch {
                recentViewedRv.adapter = shelfAdapter.value
            }

            // The helper is local; it stays reachable only through the scroll listener set below.
            val statTrack = ScrollHelper(scrollView)
            statTrack.addTracker(TrackInfo(recentViewedRv) {
                // binding is read again at call time because the callback can fire after the view
                // is gone, and the height field is read then too, so the latest measured value is
                // passed.
                this@ProductDetailFragment.binding?.let { adjustMinHeight(it.recentViewedRv, lastPosition) }
            })
            statTrack.addTracker(TrackInfo(recommendProducts) {
                this@ProductDetailFragment.binding?.let { adjustMinHeight(it.recommendProducts, pendingCount) }
            })
            statTrack.addTracker(TrackInfo(recommendWine) {
                this@ProductDetailFragment.binding?.let { adjustMinHeight(it.recommendWine, scrollOffset) }
            })
            statTrack.addTracker(TrackInfo(recommendFood) {
                this@ProductDetailFragment.binding?.let { adjustMinHeight(it.recommendFood, lastQuantity) }
            })
            scrollView.setOnScrollChangeListener(VisibilityScrollListener(statTrack))

            // 初始化商品详情
            try {
                // navArgs is resolved on first access; a missing required argument surfaces as
                // IllegalArgumentException, which the first catch tags separately.
                val productBytes = navArgs.product
                // Null bytes skip binding entirely, leaving the setup above but no product.
                if (productBytes != null) {
                    // Protobuf parse of the passed bytes; a malformed payload throws and lands in
                    // the general catch.
                    val product = Cat.Product.parseFrom(productBytes)
                    // Set before any bind so the observers and reloadProduct can find the product
                    // and its code.
                    productViewModel.product = product
                    // The detail (what an added cart item is built from) is fetched for this code.
                    productViewModel.loadProductDetail(product.code)
                    bindProduct(product)
                    updateFavoriteIcon(product.code)

                    // With a null binding, nothing in this block is set up, including the favorite
                    // toggle and the review list.
                    this@ProductDetailFragment.binding?.let { currentBinding ->
                        val reviewList = currentBinding.reviews
                        currentBinding.titleBar.setOnRightIconClickListener {
                            // The icon is redrawn from the store once the toggle reports back.
                            favoriteViewModel.toggleFavorite(product.code) { _ -> updateFavoriteIcon(product.code) }
                        }
                        context?.let { context ->
                            reviewList.layoutManager = LinearLayoutManager(context)
                            // Removing from the last index down keeps the remaining indices valid,
                            // so the list ends with exactly one spacing decoration.
                            val itemDecorationCount = reviewList.itemDecorationCount
                            for (index in itemDecorationCount - 1 downTo 0) {
                                reviewList.removeItemDecorationAt(index)
                            }
                            reviewList.addItemDecoration(ItemSpacingDecoration(0))
                            // Final order is summary, reviews, load state, because addAdapter(0,
                            // ...) places the summary ahead of the two passed to the constructor.
                            reviewList.adapter =
                                ConcatAdapter(ConcatAdapter.Config.DEFAULT, reviewAdapter, reviewLoadStateAdapter).apply {
                                    addAdapter(0, reviewSummaryAdapter)
                                }
                        }
                    }

                    // -1 marks an unset time. Setting it only once keeps the first-open time
                    // across view recreation, so refreshIfStale gets one fixed start time.
                    if (productViewModel.lastRefreshTime == -1L) {
                        productViewModel.lastRefreshTime = System.currentTimeMillis()
                    }
                    productViewModel.refreshIfStale {
                        reloadProduct()
                    }
                    // Returns from onBindingCreated itself, since with is inline; it is the last
                    // step of the success path.
                    return
                }
            } catch (e: IllegalArgumentException) {
                // Both catches only record to Crashlytics with a type key and the message, or
                // "unknown" when the message is null; the screen stays as far as setup got.
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKey("pdp_error_type", "nav_args_missing_product_parameter")
                crashlytics.setCustomKey("error_message", e.message ?: "unknown")
                crashlytics.recordException(e)
            } catch (e: Exception) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKey("pdp_error_type", "nav_args_general_exception")
                crashlytics.setCustomKey("error_message", e.message ?: "unknown")
                crashlytics.recordException(e)
            }
        }
    }

    /**
     * Chooses which purchase rows show and what they cost. Each price is the entry lookupAddress
     * picks from pricesMap, then the "AREA_NATIONWIDE" entry, then 0. With userVip the discounted
     * unit price is shown; when isVip is also false and the regular price is above the discount,
     * the regular price is set as the original and the price turns pink. Example: case 3000,
     * discount 2700, userVip true and isVip false gives 2700 with 3000 as original.
     */
    fun updatePurchaseViews(productSub: Cat.ProductSub?, product: Cat.Product, userVip: Boolean, isVip: Boolean) {
        // Coupons load in the background; their arrival on couponList rebinds the product rather
        // than returning here.
        viewLifecycleOwner.lifecycleScope.launch {
            productViewModel.loadCoupons(product)
        }

        binding!!.apply {
            // A null sub or any unlisted type returns early and leaves both rows as an earlier
            // binding left them.
            when (productSub?.caseLooseType) {
                Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                    singleProduct.visibility = View.GONE
                    fclProduct.visibility = View.VISIBLE
                    // The case row is hidden while the product is unorderable now or undeliverable
                    // as a case, but its fields are still filled.
                    if (product.isUnorderableNow() || product.isCaseLooseUndeliverable(Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE)) {
                        fclProduct.visibility = View.GONE
                    }
                    // The case row gets quantity with both unit names, while loose rows get
                    // capacity and an empty string.
                    fclProduct.setUnitInfo(product.quantity, product.standardName, product.looseUnitName, product.caseUnitName, Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE)
                    fclProduct.includeTax = product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX

                    if (userVip) {
                        fclProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountCaseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountCaseUnitPrice ?: 0
                        // True when the regular case price is not above the discounted one; e.g.
                        // 2700 against 2700 gives true, so no original price is shown.
                        val caseNotDiscount = (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.caseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.caseUnitPrice ?: 0) <= (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountCaseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountCaseUnitPrice ?: 0)

                        if (!isVip && !caseNotDiscount) {
                            fclProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountCaseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountCaseUnitPrice ?: 0
                            fclProduct.originalPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.caseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.caseUnitPrice ?: 0
                            fclProduct.showOriginalPrice = true
                            fclProduct.productPriceColor = ContextCompat.getColor(TheApp.instance, R.color.pink_main)
                        }
                    } else {
                        fclProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.caseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.caseUnitPrice ?: 0
                    }
                    // Flags a cheaper per-unit case price: 2400 over quantity 24 rounds to 100,
                    // which is flagged when getCurrentLoosePrice returns 110.
                    fclProduct.showFclDiscount = (fclProduct.productPrice * 1.0 / product.quantity).roundToInt() < product.getCurrentLoosePrice(userVip)
                    // Single-row types check their own row directly without consulting caseType.
                    fclProduct.checked = true
                }

                Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                    singleProduct.visibility = View.VISIBLE
                    fclProduct.visibility = View.GONE
                    if (product.isCaseLooseUndeliverable(Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE)) {
                        singleProduct.visibility = View.GONE
                    }
                    singleProduct.setUnitInfo(product.capacity, product.standardName, "", product.looseUnitName, Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE)
                    singleProduct.includeTax = product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX

                    if (userVip) {
                        singleProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountLooseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountLooseUnitPrice ?: 0
                        // The same discount check as the case row, on loose prices.
                        val looseNotDiscount = (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.looseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.looseUnitPrice ?: 0) <= (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountLooseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountLooseUnitPrice ?: 0)

                        if (!isVip && !looseNotDiscount) {
                            singleProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountLooseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountLooseUnitPrice ?: 0
                            singleProduct.originalPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.looseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.looseUnitPrice ?: 0
                            singleProduct.showOriginalPrice = true
                            singleProduct.productPriceColor = ContextCompat.getColor(TheApp.instance, R.color.pink_main)
                        }
                    } else {
                        singleProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.looseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.looseUnitPrice ?: 0
                    }
                    singleProduct.checked = true
                }

                // Each row's visibility is decided on its own, so either, both or neither can end
                // up visible.
                Cat.CaseLooseType.CASE_LOOSE_TYPE_BOTH -> {
                    singleProduct.visibility = View.VISIBLE
                    fclProduct.visibility = View.VISIBLE
                    if (product.isCaseLooseUndeliverable(Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE)) {
                        singleProduct.visibility = View.GONE
                    }
                    if (product.isUnorderableNow() || product.isCaseLooseUndeliverable(Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE)) {
                        fclProduct.visibility = View.GONE
                    }
                    singleProduct.setUnitInfo(product.capacity, product.standardName, "", product.looseUnitName, Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE)
                    singleProduct.includeTax = product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX
                    fclProduct.setUnitInfo(product.quantity, product.standardName, product.looseUnitName, product.caseUnitName, Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE)
                    fclProduct.includeTax = product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX

                    // looseNotDiscount compares the case prices and pcLooseNotDiscount the loose
                    // prices; each gates only its own row's original-price display.
                    val looseNotDiscount = (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.caseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.caseUnitPrice ?: 0) <= (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountCaseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountCaseUnitPrice ?: 0)
                    val pcLooseNotDiscount = (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.looseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.looseUnitPrice ?: 0) <= (product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountLooseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountLooseUnitPrice ?: 0)

                    if (userVip) {
                        singleProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountLooseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountLooseUnitPrice ?: 0
                        fclProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.discountCaseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.discountCaseUnitPrice ?: 0
                        if (!isVip) {
                            // The original price is assigned whenever isVip is false, but shown
                            // only when the matching comparison finds a real discount.
                            singleProduct.originalPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.looseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.looseUnitPrice ?: 0
                            if (!pcLooseNotDiscount) {
                                singleProduct.showOriginalPrice = true
                                singleProduct.productPriceColor = ContextCompat.getColor(TheApp.instance, R.color.pink_main)
                            }
                            fclProduct.originalPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.caseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.caseUnitPrice ?: 0
                            if (!looseNotDiscount) {
                                fclProduct.showOriginalPrice = true
                                fclProduct.productPriceColor = ContextCompat.getColor(TheApp.instance, R.color.pink_main)
                            }
                        }
                    } else {
                        singleProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.looseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.looseUnitPrice ?: 0
                        fclProduct.productPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }?.caseUnitPrice ?: product.pricesMap?.get("AREA_NATIONWIDE")?.caseUnitPrice ?: 0
                    }
                    // Same per-unit comparison as the case-only branch, using the case price
                    // chosen above.
                    fclProduct.showFclDiscount = (fclProduct.productPrice * 1.0 / product.quantity).roundToInt() < product.getCurrentLoosePrice(userVip)

                    // Restores the user's last choice from the ViewModel; with none stored, loose
                    // is checked and the case row keeps its current checked state.
                    when (productViewModel.caseType) {
                        Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                            singleProduct.checked = false
                            fclProduct.checked = true
                        }

                        Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                            singleProduct.checked = true
                            fclProduct.checked = false
                        }

                        else -> {
                            singleProduct.checked = true
                        }
                    }
                }

                else -> return
            }
        }
    }

    /**
     * Fills the non-price parts of the screen and decides isStockOut, which must be settled before
     * addToCart.isEnabled is set near the end. It runs from onBindingCreated, reloadProduct and
     * several observers, and the ViewModel calls at its end fire on every run.
     */
    private fun bindProduct(product: Cat.Product) {
        binding!!.apply {
            productName.text = product.name
            reviewGroup.visibility = if (product.statistic.reviewCount != 0) View.VISIBLE else View.GONE
            // Review score is out of 100; show it as stars in half steps
            val fullStars = product.statistic.reviewScore / 20
            val score = if (product.statistic.reviewScore % 20 != 0) {
                fullStars + 0.5f
            } else {
                fullStars.toFloat()
            }
            ratingBar.rating = score
            checkReviews.text = getString(R.string._check_reviews, product.statistic.reviewCount)

            // The binding is re-read at tap time so the scroll targets the live view, landing at
            // the top of the reviews list.
            reviewGroup.setOnClickCallback {
                binding?.let { it.scrollView.smoothScrollTo(0, it.reviews.top) }
            }

            // The same lookup as the prices: the lookupAddress result, else the nationwide entry,
            // else null.
            val productSub = product.subsMap?.let { UserAddrProvider.lookupAddress(it) } ?: product.subsMap?.get("AREA_NATIONWIDE")
            val oneShotOrderLimit = productSub?.oneshotOrderLimit

            // Null or values below 1 hide the tag; a limit of 3 shows it with the loose unit name,
            // or an empty string when that is null.
            if (oneShotOrderLimit != null && oneShotOrderLimit >= 1) {
                oneShotOrderLimitTag.visibility = View.VISIBLE
                oneShotOrderLimitTag.text = getFormattedString(R.string.oneshot_order_limit_tag, oneShotOrderLimit, product.looseUnitName ?: "")
            } else {
                oneShotOrderLimitTag.visibility = View.GONE
            }

            // Anonymous users get no status line, and isStockOut keeps whatever value it had.
            if (LocalUser.isAnonymous) {
                stockStatus.visibility = View.GONE
            } else {
                val deliverySub = product.subsMap?.let { UserAddrProvider.lookupAddress(it) } ?: product.subsMap?.get("AREA_NATIONWIDE")
                // Pairs the status text with its color; an empty text means no status, and the
                // first matching branch wins.
                val rightStr: Pair<String, Int> = when {
                    deliverySub == null -> Pair("", 0)
                    deliverySub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER && deliverySub.deliveryLeadTime > 0 -> {
                        Pair(
                            TheApp.instance.getString(R.string.ship_after_x_days, deliverySub.deliveryLeadTime),
                            ContextCompat.getColor(TheApp.instance, R.color.c_ba0000)
                        )
                    }
                    // Applies only while now is before the reservation start; once the start
                    // passes, the inventory checks below decide.
                    deliverySub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_RESERVATION && deliverySub.reservationStartDatetime != null &&
                        AppDateTimes.currentDateTime().compareTo(
                            DateTime(
                                deliverySub.reservationStartDatetime.seconds * 1000 + deliverySub.reservationStartDatetime.nanos / 1000000,
                                AppDateTimes.defaultZone()
                            )
                        ) < 0 -> {
                        val startDatetime = deliverySub.reservationStartDatetime
                        val reservationDate = DateTime(
                            startDatetime.seconds * 1000 + startDatetime.nanos / 1000000,
                            AppDateTimes.defaultZone()
                        ).toString("M/d", Locale.JAPAN)
                        Pair(
                            TheApp.instance.getString(R.string.reserved_goods_will_be_delivered_after_, reservationDate),
                            ContextCompat.getColor(TheApp.instance, R.color.c_ba0000)
                        )
                    }
                    else -> {
                        // A product missing from the selected store's inventory, or no selected
                        // store, counts as 0 stock.
                        val inventory = UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(product.code) ?: 0
                        when {
                            // Low stock means strictly between 0 and the threshold: with a
                            // threshold of 5, a stock of 3 gets this text, while 5 or more falls
                            // through to no text.
                            deliverySub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && inventory > 0 &&
                                inventory < AppConfigProvider.stockThreshold -> {
                                Pair(
                                    TheApp.instance.getString(R.string.there_is_not_much_left_in_stock),
                                    ContextCompat.getColor(TheApp.instance, R.color.c_805c01)
                                )
                            }
                            // Out of stock but deliverable later: the shown day is today plus the
                            // lead time, so a lead time of 2 shows two days ahead.
                            deliverySub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && inventory == 0 -> {
                                Pair(
                                    TheApp.instance.getString(
                                        R.string.goods_will_be_delivered_after_,
                                        AppDateTimes.currentDateTime().plusDays(deliverySub.deliveryLeadTime).toString("M/d")
                                    ),
                                    ContextCompat.getColor(TheApp.instance, R.color.c_ba0000)
                                )
                            }
                            deliverySub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && inventory > 0 &&
                                inventory < AppConfigProvider.stockThreshold -> {
                                Pair(
                                    TheApp.instance.getString(R.string.stock_only),
                                    ContextCompat.getColor(TheApp.instance, R.color.c_805c01)
                                )
                            }
                            // The only branch whose text is stock_out_status, so it is the one
                            // that can make isStockOut true below.
                            deliverySub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && inventory == 0 -> {
                                Pair(
                                    TheApp.instance.getString(R.string.stock_out_status),
                                    ContextCompat.getColor(TheApp.instance, R.color.c_ba0000)
                                )
                            }
                            else -> Pair("", 0)
                        }
                    }
                }

                if (rightStr.first.isEmpty()) {
                    isStockOut = false
                    stockStatus.visibility = View.GONE
                } else {
                    // Matches by text, so any status equal to the stock-out string counts.
                    isStockOut = getResourceString(R.string.stock_out_status) == rightStr.first
                    stockStatus.visibility = View.VISIBLE
                    stockStatus.text = rightStr.first
                    stockStatus.setTextColor(rightStr.second)
                    // Leave a small gap below the order limit tag when it is shown
                    if (oneShotOrderLimitTag.visibility == View.VISIBLE) {
                        val params = stockStatus.layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = 4.dpToPx().toInt()
                        stockStatus.layoutParams = params
                    }
                }
            }

            // The chosen quantities are stored in the ViewModel, minQuantity for the loose row and
            // maxQuantity for the case row, and written back on each bind so a rebind keeps the
            // user's pick.
            singleProduct.setQuantityRange(product.getLooseOrderLimit()) {
                productViewModel.minQuantity = it
            }
            productViewModel.minQuantity?.let {
                singleProduct.productQuantity = it.toInt()
            }
            fclProduct.setQuantityRange(product.getCaseOrderLimit()) {
                productViewModel.maxQuantity = it
            }
            productViewModel.maxQuantity?.let {
                fclProduct.productQuantity = it.toInt()
            }

            // Depends on isStockOut being set above; for anonymous users it uses the value left
            // from before.
            addToCart.isEnabled = !isStockOut

            // 有catchphrase显示，否则不显示
            val catchphrase = product.catchphrase
            // Null and empty both hide the description.
            if (!catchphrase.isNullOrEmpty()) {
                productDescription.visibility = View.VISIBLE
                productDescription.text = product.catchphrase
            } else {
                productDescription.visibility = View.GONE
            }

            // These run on every bindProduct call, not only the first one.
            productViewModel.lookAlike(product.code)
            productViewModel.recentlyPurchased(product.code)
            productViewModel.firstViewedProductExposure(product.code)
            productViewModel.notifyPurchase(product.code)
            productViewModel.notifyProductView(product.code)
        }
    }

    /**
     * Adds the checked row's quantity and price as a cart item; called by the button and after a
     * successful login. When createCartItem returns null, nothing is logged or added.
     */
    private fun addToCart() {
        with(binding!!) {
            // The loose row is used when checked; otherwise the case row is used, even if it is
            // hidden.
            val current = if (singleProduct.checked) {
                singleProduct
            } else {
                fclProduct
            }
            val caseLooseType = if (singleProduct.checked) Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE else Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE
            // The list id and name are passed through from the navigation arguments.
            val item = productViewModel.createCartItem(caseLooseType, current.productQuantity, current.productPrice, current.originalPrice, current.itemUnit, navArgs.itemListId, navArgs.itemListName)

            if (null != item) {
                val bundle = Bundle()
                bundle.putString("content_group", "product_details_page")
                bundle.putString("screen_name", "商品詳細")
                bundle.putString("currency", "JPY")
                bundle.putInt("tax", item.taxAmount)
                // The event value is quantity times unit price, e.g. 2 at 1500 gives 3000.
                bundle.putInt("value", item.quantity * item.productPrice)
                bundle.putParcelableArray("items", AnalyticsLogger.buildItemBundles(listOf(item)))

                AnalyticsLogger.addDefaultParams(bundle)
                AnalyticsLogger.logFirebaseEvent("view_item", bundle)
            }

            if (null != item) {
                // The posted result reaches the addToCartResult observer, which refreshes the cart
                // on success.
                Cart.addItem(item) { isSuccess, message ->
                    productViewModel.addToCartResult.postValue(isSuccess)
                    // A refused add says why: the stock or add limit the cart's check reports.
                    if (!isSuccess) com.bumptech.glide.AppHelpers.showErrorDialog(this@ProductDetailFragment, message)
                }
            }

            if (null != item) {
                // Launched on CategoryAnalytics.appScope rather than the view's scope, so its
                // lifetime does not follow this view.
                CategoryAnalytics.appScope.launch {
                    ContentViewEventLogger(item).log()
                }
            }
        }
    }

    /**
     * Looks the current code up again in CategoryProvider and is the action given to
     * refreshIfStale. When no product is found, including when there is no current product and an
     * empty code is looked up, a dialog is shown whose confirm finishes the activity; without an
     * activity nothing is shown.
     */
    fun reloadProduct() {
        val code = productViewModel.product?.code ?: ""
        val product = CategoryProvider.getAvailableProduct(code)
        if (null == product) {
            val activity = activity
            val title = getResourceString(R.string.can_not_find_title)
            val message = getResourceString(R.string.can_not_find_msg)
            if (activity != null) {
                val dialog = ConfirmDialog()
                val arguments = Bundle()
                arguments.putString("title", title)
                arguments.putString("message", message)
                dialog.arguments = arguments
                dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                dialog.onConfirm = {
                    this@ProductDetailFragment.activity?.finish()
                }
            }
            return
        }

        // A found product replaces the ViewModel's copy and is rebound; prices are redrawn only
        // when priceInfo emits.
        productViewModel.product = product
        bindProduct(product)
        updateFavoriteIcon(product.code)
    }

    /**
     * Unregisters before super so the binding is still set; binding!! throws if it was already
     * cleared.
     */
    override fun onDestroyView() {
        with(binding!!) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including a return from login or another screen, so the screen view
        // is logged each time.
        AnalyticsLogger.logScreenView("商品詳細", "product_details_page")
    }

    /**
     * Launches login when the session is not valid and returns true, so a coupon tap stops there.
     */
    fun showLoginPrompt(): Boolean = ProductDetailLambda(this, 12).requireLogin()

    /**
     * Does nothing when there is no view; the selected state comes from FavoriteProductStore.
     */
    fun updateFavoriteIcon(productCode: String) {
        binding?.apply {
            titleBar.setRightIconSelected(FavoriteProductStore.containsProduct(productCode))
        }
    }

    companion object {
        /**
         * Sets the minimum height to content plus vertical padding: 300 with 8 top and 8 bottom
         * gives 316. Skipping equal values avoids a layout request on every scroll callback, and
         * the layout is requested on the next animation frame.
         */
        fun adjustMinHeight(recyclerView: RecyclerView, contentHeight: Int) {
            val totalHeight = contentHeight + recyclerView.paddingTop + recyclerView.paddingBottom
            if (totalHeight != recyclerView.minimumHeight) {
                recyclerView.minimumHeight = totalHeight
                recyclerView.postOnAnimation {
                    recyclerView.requestLayout()
                }
            }
        }
    }
}
