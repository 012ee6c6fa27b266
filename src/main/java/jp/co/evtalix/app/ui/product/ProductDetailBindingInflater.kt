/*
 * Inflates the product-detail layout and turns it into a ProductDetailBinding that holds typed
 * references to the layout's views, checking along the way that every required child exists.
 * Control runs one way. The layout is inflated without attaching it, and is added to the parent
 * only if the caller asked. Sixty-one id lookups then run in a fixed order, and the first failure
 * ends the call with an exception. The root and the looked-up views are passed positionally to the
 * ProductDetailBinding constructor. The object keeps no state between calls, so each invocation
 * builds a fresh, independent view tree.
 */
package jp.co.evtalix.app.ui.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.ProductEditingItem
import jp.co.evtalix.app.ui.view.TitleBar
import jp.co.evtalix.shared.PageDots
import jp.co.evtalix.app.BindingInflater

/**
 * Stateless singleton that implements BindingInflater for ProductDetailBinding, so callers can
 * pass it wherever a binding-producing function is expected and call it like a function through
 * the invoke operator.
 */
object ProductDetailBindingInflater : BindingInflater<ProductDetailBinding> {
    /**
     * Builds the binding in three steps: inflate, look up each required child by id, then
     * construct. When attachToParent is true, parent must be non-null. When it is false, parent
     * may be null, but it is still forwarded to inflate. Any missing child or mismatched view type
     * ends the call with an exception, and the caller gets no partial binding.
     */
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductDetailBinding {
        // Passing false here and attaching by hand below still lets the parent's layout params be
        // applied to the root, because inflate uses a non-null parent to build them. The inflated
        // root is also returned directly, rather than the parent that inflate returns when it
        // attaches.
        val rootView = inflater.inflate(R.layout.fragment_product_detail, parent, false)
        // Attaching happens before any lookup runs. So if a required view is missing later, the
        // root stays added to the parent even though the call throws.
        if (attachToParent) {
            // The double-bang makes a null parent with attachToParent true fail here with a
            // NullPointerException, before any id is resolved. For example, a call of (inflater,
            // null, true) never reaches the lookups.
            parent!!.addView(rootView)
        }
        // findChildViewById searches only among the root's descendants, so the root's own id is
        // never matched. The nullable cast yields null only when the view is absent. If a view
        // exists but is of another class, the cast throws ClassCastException instead of reaching
        // the elvis branch. The resource name in the message is resolved only on the failure path.
        val aboutProductTitle = ViewBindings.findChildViewById(rootView, R.id.aboutProductTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.aboutProductTitle)}")
        // The lookups run top to bottom and stop at the first gap. If both addToCart and titleBar
        // were absent from the layout, the exception would name addToCart only, because it is
        // checked first.
        val addToCart = ViewBindings.findChildViewById(rootView, R.id.addToCart) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.addToCart)}")
        val bannerTitle = ViewBindings.findChildViewById(rootView, R.id.bannerTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.bannerTitle)}")
        val checkReviews = ViewBindings.findChildViewById(rootView, R.id.checkReviews) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.checkReviews)}")
        val containerFee = ViewBindings.findChildViewById(rootView, R.id.containerFee) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.containerFee)}")
        val containerFeeDescription = ViewBindings.findChildViewById(rootView, R.id.containerFeeDescription) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.containerFeeDescription)}")
        val discount = ViewBindings.findChildViewById(rootView, R.id.discount) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.discount)}")
        // ImageView lookups follow the same rule as the TextView ones. A layout element declared
        // as an ImageView subclass still passes the cast, while an unrelated class throws
        // ClassCastException.
        val discountPromotionBanner = ViewBindings.findChildViewById(rootView, R.id.discountPromotionBanner) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.discountPromotionBanner)}")
        // This lookup and the singleProduct one further down both resolve to ProductEditingItem.
        // Only the id tells them apart, so swapping those two ids in the layout would go unnoticed
        // here and would exchange which view each binding field refers to.
        val fclProduct = ViewBindings.findChildViewById(rootView, R.id.fclProduct) as ProductEditingItem?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.fclProduct)}")
        val frozenOrRefrigerated = ViewBindings.findChildViewById(rootView, R.id.frozenOrRefrigerated) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.frozenOrRefrigerated)}")
        val hasCoupon = ViewBindings.findChildViewById(rootView, R.id.hasCoupon) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.hasCoupon)}")
        val limitedTimeOffer = ViewBindings.findChildViewById(rootView, R.id.limitedTimeOffer) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.limitedTimeOffer)}")
        // These divider lookups are typed View only (without it Kotlin infers Nothing and casts to Void), and any
        // view class in the layout satisfies them. Only their absence causes a failure.
        val lineBelowAboutProductTitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.lineBelowAboutProductTitle)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lineBelowAboutProductTitle)}")
        val lineBelowContainerFeeDescription = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.lineBelowContainerFeeDescription)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lineBelowContainerFeeDescription)}")
        // Snake_case ids such as this one map to camelCase local names. Renaming an id in the
        // layout XML means updating the R.id reference here, or the build fails on the unresolved
        // reference.
        val lineBelowProductRawMaterial = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.line_below_product_raw_material)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_below_product_raw_material)}")
        val lineBelowRecommendReason = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.line_below_recommend_reason)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_below_recommend_reason)}")
        val lineBelowTasteFeature = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.line_below_taste_feature)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.line_below_taste_feature)}")
        val lineProductDescription = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.lineProductDescription)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lineProductDescription)}")
        val lowTaxRate = ViewBindings.findChildViewById(rootView, R.id.lowTaxRate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lowTaxRate)}")
        val newProductFlag = ViewBindings.findChildViewById(rootView, R.id.newProductFlag) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.newProductFlag)}")
        val oneShotOrderLimitTag = ViewBindings.findChildViewById(rootView, R.id.oneShotOrderLimitTag) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.oneShotOrderLimitTag)}")
        val productDescription = ViewBindings.findChildViewById(rootView, R.id.productDescription) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productDescription)}")
        val productDetailBanner = ViewBindings.findChildViewById(rootView, R.id.productDetailBanner) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productDetailBanner)}")
        val productInfo = ViewBindings.findChildViewById(rootView, R.id.productInfo) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productInfo)}")
        val productInfoItem = ViewBindings.findChildViewById(rootView, R.id.productInfoItem) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productInfoItem)}")
        val productName = ViewBindings.findChildViewById(rootView, R.id.productName) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productName)}")
        val productNumber = ViewBindings.findChildViewById(rootView, R.id.productNumber) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productNumber)}")
        val productNumberItem = ViewBindings.findChildViewById(rootView, R.id.productNumberItem) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productNumberItem)}")
        val productRawMaterial = ViewBindings.findChildViewById(rootView, R.id.product_raw_material) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.product_raw_material)}")
        val productRawMaterialTitle = ViewBindings.findChildViewById(rootView, R.id.product_raw_material_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.product_raw_material_title)}")
        // Group is the ConstraintLayout helper whose visibility change is applied to every view it
        // references. Holding it lets a single call show or hide a whole section, as long as that
        // Group has referenced view ids set in the layout.
        val productRemarksGroup = ViewBindings.findChildViewById(rootView, R.id.productRemarksGroup) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productRemarksGroup)}")
        val productRemarksItem = ViewBindings.findChildViewById(rootView, R.id.productRemarksItem) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productRemarksItem)}")
        // LinearLayout containers such as this one are looked up as the container itself, not its
        // children. Any tags placed inside it are resolved later by whatever fills the container.
        val productRemarksTagsGroup = ViewBindings.findChildViewById(rootView, R.id.productRemarksTagsGroup) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productRemarksTagsGroup)}")
        // A RatingBar lookup passes for any RatingBar subclass. The same exact-type rule as above
        // applies, so changing the XML element to a plain View breaks inflation with
        // ClassCastException.
        val productReviewStars = ViewBindings.findChildViewById(rootView, R.id.productReviewStars) as RatingBar?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.productReviewStars)}")
        val rawMaterialGroup = ViewBindings.findChildViewById(rootView, R.id.raw_material_group) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.raw_material_group)}")
        val readMoreRecommendReason = ViewBindings.findChildViewById(rootView, R.id.read_more_recommend_reason) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.read_more_recommend_reason)}")
        // Each RecyclerView is returned without an adapter or layout manager set here. Those must
        // be assigned by the code that receives the binding before the list can show anything.
        val recentViewedRv = ViewBindings.findChildViewById(rootView, R.id.recentViewedRv) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recentViewedRv)}")
        val recentViewedTitle = ViewBindings.findChildViewById(rootView, R.id.recentViewedTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recentViewedTitle)}")
        val recommendFood = ViewBindings.findChildViewById(rootView, R.id.recommendFood) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendFood)}")
        val recommendFoodGroup = ViewBindings.findChildViewById(rootView, R.id.recommendFoodGroup) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendFoodGroup)}")
        val recommendFoodTitle = ViewBindings.findChildViewById(rootView, R.id.recommendFoodTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendFoodTitle)}")
        val recommendProducts = ViewBindings.findChildViewById(rootView, R.id.recommendProducts) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendProducts)}")
        val recommendProductsGroup = ViewBindings.findChildViewById(rootView, R.id.recommendProductsGroup) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendProductsGroup)}")
        val recommendProductsTitle = ViewBindings.findChildViewById(rootView, R.id.recommendProductsTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendProductsTitle)}")
        val recommendReason = ViewBindings.findChildViewById(rootView, R.id.recommend_reason) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommend_reason)}")
        val recommendReasonTitle = ViewBindings.findChildViewById(rootView, R.id.recommend_reason_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommend_reason_title)}")
        val recommendWine = ViewBindings.findChildViewById(rootView, R.id.recommendWine) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendWine)}")
        val recommendWineGroup = ViewBindings.findChildViewById(rootView, R.id.recommendWineGroup) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendWineGroup)}")
        val recommendWineTitle = ViewBindings.findChildViewById(rootView, R.id.recommendWineTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.recommendWineTitle)}")
        val reviewGroup = ViewBindings.findChildViewById(rootView, R.id.reviewGroup) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.reviewGroup)}")
        val reviews = ViewBindings.findChildViewById(rootView, R.id.reviews) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.reviews)}")
        // The NestedScrollView is looked up as a descendant of the root, which is consistent with
        // the root itself being a LinearLayout, as the cast below requires.
        val scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.scrollView)}")
        val singleProduct = ViewBindings.findChildViewById(rootView, R.id.singleProduct) as ProductEditingItem?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.singleProduct)}")
        val stockStatus = ViewBindings.findChildViewById(rootView, R.id.stockStatus) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.stockStatus)}")
        val tagsGroup = ViewBindings.findChildViewById(rootView, R.id.tagsGroup) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tagsGroup)}")
        val tasteFeature = ViewBindings.findChildViewById(rootView, R.id.taste_feature) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.taste_feature)}")
        val tasteFeatureGroup = ViewBindings.findChildViewById(rootView, R.id.taste_feature_group) as Group?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.taste_feature_group)}")
        val tasteFeatureTitle = ViewBindings.findChildViewById(rootView, R.id.taste_feature_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.taste_feature_title)}")
        // TitleBar and the two ViewPager-related views below are cast to their exact declared
        // classes. A layout that uses a different class for any of these ids fails at this point
        // rather than at first use.
        val titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar) as TitleBar?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.titleBar)}")
        // ViewPager2 is returned with no adapter attached. Any page setup or link to the dots view
        // below is left to the code that receives the binding.
        val viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.viewPager)}")
        // This is the last required lookup. Reaching the next statement means all 61 ids resolved
        // to views of the expected classes.
        val viewPagerDots = ViewBindings.findChildViewById(rootView, R.id.viewPagerDots) as PageDots?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.viewPagerDots)}")
        // The root cast requires the layout's top element to be a LinearLayout, and it throws
        // ClassCastException otherwise. The arguments are positional, so their order must match
        // the ProductDetailBinding constructor's parameter order exactly. Two adjacent arguments
        // of the same type, such as two TextViews, would be swapped silently if reordered.
        val binding =         ProductDetailBinding(
                rootView as LinearLayout,
                aboutProductTitle, addToCart, bannerTitle, checkReviews, containerFee, containerFeeDescription, discount, discountPromotionBanner, fclProduct, frozenOrRefrigerated, hasCoupon, limitedTimeOffer, lineBelowAboutProductTitle, lineBelowRecommendReason, lowTaxRate, newProductFlag, oneShotOrderLimitTag, productDescription, productDetailBanner, productInfo, productName, productNumber, productRemarksGroup, productReviewStars, rawMaterialGroup, readMoreRecommendReason, recentViewedRv, recentViewedTitle, recommendFood, recommendFoodGroup, recommendProducts, recommendProductsGroup, recommendReason, recommendReasonTitle, recommendWine, recommendWineGroup, reviewGroup, reviews, scrollView, singleProduct, stockStatus, tasteFeatureGroup, titleBar, viewPager, viewPagerDots
                )
            // The returned binding's root is the inflated view itself. When attachToParent was
            // true, that root is already a child of parent at this point.
            return binding
    }
}
