/*
 * Turns values delivered to the product detail screen into updates of its ProductDetailBinding,
 * list adapters and view models, picking one branch per call from a fixed integer `type`. Each
 * branch casts the incoming value to the type it expects: a product detail, a promotion, a login
 * intent, product lists, review results, quantities or a favorite flag. Type 0 draws the whole
 * detail page, including images, the multi-line attribute text, the limited-time price, badges,
 * container fees, the recommend point with clickable links and the banner. Some branches pass new
 * instances of this class with other types as callbacks, so type 2 leads to type 4 and then to
 * type 9, which calls `reloadProduct`. Most branches read `fragment.binding!!`, so they need the
 * fragment's view to exist when they run.
 */
package jp.co.evtalix.app.ui.product

import android.content.Intent
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import jp.co.evtalix.app.R
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.getHomeDeliveryMmt
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.ReviewResult
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.model.proto.Rev
import jp.co.evtalix.app.ui.view.ProductEditingItem
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.SpanClickMovementMethod

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime

import jp.co.evtalix.app.TheApp as AppContextProvider
import app.ui.binding.ToastRoundedBinding
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.ui.recycleview.adapter.LoadEvent as LoadFailed
import jp.co.evtalix.app.ui.recycleview.adapter.ChangeEvent as LoadFinished
import app.network.error.Failure as ApiFailure
import app.network.error.ApiResult
import app.network.error.Success as ApiSuccess

import kotlin.math.max
import kotlin.math.min

/**
 * One instance serves one kind of value, chosen by `type`. Types 0 to 15 have their own branches,
 * and every other value of `type`, negatives included, falls to the last branch, which reads the
 * value as a Cat.Product and navigates to it.
 */
class ProductDetailCallback(val fragment: ProductDetailFragment, val type: Int) : (Any?) -> Unit {

    private fun onRecommendProducts(value: Any?) {
        // A null list changes nothing. An empty list hides the group but is still submitted, so
        // the adapter's old items are replaced by an empty list.
        val list = value as List<Cat.Product>?
        if (list != null) {
            val binding = fragment.binding!! as ProductDetailBinding
            if (list.isEmpty()) {
                binding.recommendProductsGroup.visibility = View.GONE
            } else {
                binding.recommendProductsGroup.visibility = View.VISIBLE
            }
            // The submit runs in a coroutine tied to the fragment's view lifecycle, so it stops if
            // the view is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.submitRecommendProducts(list)
            }
        }
    }

    private fun onRecommendWines(value: Any?) {
        // This cast is to a non-null list, unlike in onRecommendProducts, so this handler expects
        // a list on every call. An empty list hides the wine group and is still submitted.
        val list = value as List<Cat.Product>
        val binding = fragment.binding!! as ProductDetailBinding
        if (list.isNotEmpty()) {
            binding.recommendWineGroup.visibility = View.VISIBLE
        } else {
            binding.recommendWineGroup.visibility = View.GONE
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.submitRecommendWines(list)
        }
    }

    private fun onRecommendFoods(value: Any?) {
        // Works the same way as onRecommendWines, but for the food group and adapter.
        val list = value as List<Cat.Product>
        val binding = fragment.binding!! as ProductDetailBinding
        if (list.isNotEmpty()) {
            binding.recommendFoodGroup.visibility = View.VISIBLE
        } else {
            binding.recommendFoodGroup.visibility = View.GONE
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.submitRecommendFoods(list)
        }
    }

    private fun onReviewResult(value: Any?) {
        // Handles the first page of reviews. A null value returns at once, which also makes the
        // null posted at the end of this method harmless when it comes back through the same
        // observer.
        val result = value as ReviewResult? ?: return
        if (result.isSuccess) {
            fragment.reviewAdapter.submitList(result.reviewList)
            val summaryAdapter = fragment.reviewSummaryAdapter
            // The summary list always holds exactly one row, built from the result's count and
            // rating. A missing count becomes 0 and a missing rating becomes an empty string.
            val builder = Rev.GetReviewSummaryResponse.newBuilder()
            builder.setTotalCount(result.totalCount ?: 0)
            builder.setAverageRating(result.averageRating ?: "")
            val summary = builder.build()
            summaryAdapter.submitList(listOf(summary))
            val viewModel = fragment.productViewModel
            // The count left is measured against the view model's `reviews` list, not the
            // adapter's items. For example, totalCount 25 with 10 reviews gives 15 left, so the
            // footer offers 10 and is not finished. totalCount 8 with 10 reviews gives max(0, -2)
            // = 0, which finishes loading and hides the bottom line.
            val remaining = max(0, (result.totalCount ?: 0) - viewModel.reviews.size)
            fragment.reviewLoadStateAdapter.reviewCount = min(10, remaining)
            fragment.reviewLoadStateAdapter.setLoadState(LoadFinished(remaining == 0))
            fragment.reviewAdapter.hideBottomLine = remaining == 0
            // Only the last row is rebound, because it is the one whose bottom line depends on
            // `hideBottomLine`.
            fragment.reviewAdapter.notifyItemChanged(fragment.reviewAdapter.itemCount - 1)
        } else {
            val binding = fragment.binding!! as ProductDetailBinding
            // On failure the whole review section is hidden before the error dialog is shown.
            binding.reviews.visibility = View.GONE
            com.bumptech.glide.AppHelpers.showErrorDialog(fragment.activity, null, null, 14)
        }
        // Resets the live value so the same result is not handled again, for example when the
        // observer is attached again.
        fragment.productViewModel.reviewResult.postValue(null)
    }

    private fun onReviewListResult(value: Any?) {
        // Handles later pages of reviews. A result that is neither ApiSuccess nor ApiFailure only
        // leads to the reset at the end.
        val result = value as ApiResult<*>? ?: return
        if (result is ApiSuccess) {
            val response = result.value as Rev.GetReviewListResponse
            val reviewList = response.reviewListList
            val adapter = fragment.reviewAdapter
            // The new page is appended to a new list after the current items, keeping their order.
            // Entries already shown are not filtered out.
            adapter.submitList(adapter.items + reviewList)
            val viewModel = fragment.productViewModel
            // Uses the same arithmetic as onReviewResult, with the response's non-null totalCount.
            // For example, 40 total and 30 in the view model leaves 10, so the footer offers 10
            // more.
            val remaining = max(0, response.totalCount - viewModel.reviews.size)
            fragment.reviewLoadStateAdapter.reviewCount = min(10, remaining)
            fragment.reviewLoadStateAdapter.setLoadState(LoadFinished(remaining == 0))
            fragment.reviewAdapter.hideBottomLine = remaining == 0
            fragment.reviewAdapter.notifyItemChanged(fragment.reviewAdapter.itemCount - 1)
        } else if (result is ApiFailure) {
            // The error is handed to the load-state footer so it can show the failed state, and
            // the dialog is shown as well.
            fragment.reviewLoadStateAdapter.setLoadState(LoadFailed(result.error))
            com.bumptech.glide.AppHelpers.showErrorDialog(fragment.activity, null, null, 14)
        }
        fragment.productViewModel.reviewListResult.postValue(null)
    }

    // Shows a check-mark snackbar above the bottom of the screen and dismisses it with the fragment
    private fun showCheckSnackbar(messageRes: Int) {
        val binding = fragment.binding!! as ProductDetailBinding
        val root = binding.root
        // 70 dp is converted to pixels for the current screen, so on a display with density 3.0
        // the margin is 210 px.
        val bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, root.resources.displayMetrics).toInt()
        val context = fragment.context
        // Stays null when the fragment has no context. Then nothing is shown, but the observer
        // below is still registered.
        val snackbar: Snackbar?
        if (context != null) {
            // The snackbar's own text is empty, because the visible content comes from the
            // inflated rounded layout that is added to its view further down.
            snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
            val snackBinding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
            snackBinding.icon.visibility = View.VISIBLE
            snackBinding.icon.setImageResource(R.drawable.ic_check_white)
            snackBinding.message.text = context.getText(messageRes)
            snackBinding.revoke.visibility = View.GONE
            // Wrap-content width lets the snackbar shrink to the message instead of spanning the
            // screen.
            if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val layoutParams = snackbar.view.layoutParams
            // Gravity is a field of each concrete LayoutParams class, not of MarginLayoutParams,
            // so each supported parent type is checked on its own. Any other parent type keeps its
            // default gravity.
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = bottomMargin
            }
            // Assigning the params back makes the view apply the changed width, gravity and
            // margin.
            snackbar.view.layoutParams = layoutParams
            val container = snackBinding.rootLayout
            container.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
            // The default background and padding are removed so that only the container's rounded
            // background shows.
            snackbar.view.background = null
            snackbar.view.setPadding(0, 0, 0, 0)
            if (snackbar.view is FrameLayout) {
                val view = snackbar.view
                val group = view as? FrameLayout
                // The custom layout is inserted at index 0, ahead of the snackbar's existing
                // children, and only when the snackbar view is a FrameLayout.
                group?.addView(container, 0)
            }
            snackbar.show()
        } else {
            snackbar = null
        }
        // The observer is on the fragment's lifecycle, not the view's. It dismisses the snackbar
        // on ON_DESTROY and then unregisters itself, so it fires at most once.
        val lifecycle = fragment.lifecycle
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    snackbar?.dismiss()
                    lifecycle.removeObserver(this)
                }
            }
        })
    }

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Type 0: a null detail leaves the screen untouched.
                val detail = value as Cat.ProductDetail?
                if (detail != null) {
                    val binding = fragment.binding!! as ProductDetailBinding
                    val product = detail.product
                    // Falls back to the main product image when there are no detail images, so the
                    // pager and the page dots get a one-item list instead of an empty one.
                    var detailImageUrls: List<String> = detail.detailImageUrlsList
                    if (detailImageUrls.isEmpty()) {
                        detailImageUrls = listOf(product.imageUrl)
                    }
                    binding.pager.adapter = ProductImageAdapter(detailImageUrls)
                    binding.pageDots.setCount(detailImageUrls.size)
                    binding.productCode.text = detail.product.code
                    // Builds the attribute text line by line. Each section adds a newline only
                    // when text is already present, so the result never starts with a blank line.
                    val attr = StringBuilder()
                    val taste = detail.product.taste
                    if (taste != null && taste.isNotEmpty()) {
                        // The taste is read as "count,text", and only the first two parts are
                        // used. For example, "3,dry" gives three filled circles, two open circles
                        // and "dry" in full-width parentheses. A string without a comma is
                        // ignored.
                        val tasteParts = taste.split(',')
                        if (tasteParts.size >= 2) {
                            // 安全解析口感数量
                            val value = try {
                                // A count that does not parse becomes 0, so a taste text alone can
                                // still be shown through the second branch below.
                                tasteParts[0].toInt()
                            } catch (e: Exception) {
                                0
                            }
                            val tasteText = tasteParts[1]
                            if (value > 0) {
                                if (attr.isNotEmpty()) {
                                    attr.append('\n')
                                }
                                // 构建口感图形
                                val tasteShape = buildString {
                                    // repeat does nothing for a negative count, so a count above
                                    // 5, such as 7, gives seven filled circles and no open ones. A
                                    // negative count matches neither branch and adds nothing.
                                    repeat(value) { append('\u25cf') }
                                    repeat(5 - value) { append('\u25cb') }
                                }
                                attr.append(AppContextProvider.get().getString(R.string.taste)).append(' ').append(tasteShape)
                                if (tasteText.isNotBlank()) {
                                    attr.append('\uff08').append(tasteText).append('\uff09')
                                }
                            } else if (value == 0 && tasteText.isNotBlank()) {
                                if (attr.isNotEmpty()) {
                                    attr.append('\n')
                                }
                                attr.append(AppContextProvider.get().getString(R.string.taste)).append(' ')
                                attr.append('\uff08').append(tasteText).append('\uff09')
                            }
                        }
                    }
                    val standardName = detail.product.standardName
                    if (standardName != null && standardName.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.capacity))
                        attr.append(' ').append(standardName)
                    }
                    val values = detail.product.run {
                        // Alcohol strength is shown only when both bounds are non-zero. Whole
                        // numbers drop the decimal part: 15 and 15 give "15" plus the proof
                        // string, while 12.5 and 14 give "12.5" and "14", each followed by the
                        // proof string, joined by "~". If only one bound is zero, the line is left
                        // out.
                        if (abvFrom != 0f && abvTo != 0f) {
                            val text = AppContextProvider.get().getString(R.string.proof)
                            if (abvFrom == abvTo) {
                                if (abvFrom == abvFrom.toInt().toFloat()) {
                                    "${abvFrom.toInt()}$text"
                                } else {
                                    "$abvFrom$text"
                                }
                            } else {
                                "${if (abvFrom == abvFrom.toInt().toFloat()) abvFrom.toInt() else abvFrom}$text~${if (abvTo == abvTo.toInt().toFloat()) abvTo.toInt() else abvTo}$text"
                            }
                        } else {
                            ""
                        }
                    }
                    if (values.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.alcoholic_strength))
                        attr.append(' ').append(values)
                    }

                    val locality = detail.product.locality
                    if (locality != null && locality.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.locality))
                        attr.append(' ').append(locality)
                    }

                    val degree = detail.product.degree
                    if (degree != null && degree.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.degree))
                        // Degree and acidity are also followed by the proof string, like alcohol
                        // strength.
                        attr.append(' ').append(degree).append(AppContextProvider.get().getString(R.string.proof))
                    }

                    val acidity = detail.product.acidity
                    if (acidity != null && acidity.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.acidity))
                        attr.append(' ').append(acidity).append(AppContextProvider.get().getString(R.string.proof))
                    }
                    val waydrinkingList = detail.product.waydrinkingList
                    if (waydrinkingList != null && waydrinkingList.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.edible_methods)).append(' ')
                        // Each way of drinking maps to its string. An unknown value adds an empty
                        // string but still gets a separator, so HOT, an unknown value and COLD
                        // give the hot text, two full-width slashes, then the cold text. The label
                        // is added even if every value is unknown.
                        waydrinkingList.forEachIndexed { index, value ->
                            attr.append(
                                when (value) {
                                    Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_HOT -> R.string.product_waydrinking_hot
                                    Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_WARM -> R.string.product_waydrinking_warm
                                    Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_ROOM_TEMPERATURE -> R.string.product_waydrinking_room_temperature
                                    Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_COLD -> R.string.product_waydrinking_cold
                                    else -> null
                                }?.let { getResourceString(it) } ?: "")

                            if (index != waydrinkingList.lastIndex) {
                                attr.append("\uff0f")
                            }
                        }
                    }
                    // Only the listed materials produce text. Any other value gives null, and the
                    // material line is skipped. The color below follows the same rule.
                    val attribute = when (detail.product.material) {
                        Cat.ProductMaterial.PRODUCT_MATERIAL_BARLEY -> R.string.product_material_barley
                        Cat.ProductMaterial.PRODUCT_MATERIAL_POTATO -> R.string.product_material_potato
                        Cat.ProductMaterial.PRODUCT_MATERIAL_RICE -> R.string.product_material_rice
                        Cat.ProductMaterial.PRODUCT_MATERIAL_KAWARI -> R.string.product_material_kawari
                        Cat.ProductMaterial.PRODUCT_MATERIAL_KOU -> R.string.product_material_kou
                        Cat.ProductMaterial.PRODUCT_MATERIAL_AWAMORI -> R.string.product_material_awamori
                        Cat.ProductMaterial.PRODUCT_MATERIAL_BROWN_SUGAR -> R.string.product_material_brown_sugar
                        Cat.ProductMaterial.PRODUCT_MATERIAL_SOBA -> R.string.product_material_soba
                        Cat.ProductMaterial.PRODUCT_MATERIAL_SESAME -> R.string.product_material_sesame
                        else -> null
                    }?.let { getResourceString(it) }

                    if ((attribute != null) && attribute.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.material))
                        attr.append(' ').append(attribute)
                    }

                    val hardness = detail.product.hardness
                    if (hardness != null && hardness.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.hardness))
                        attr.append(' ').append(hardness)
                    }

                    val values1 = when (detail.product.color) {
                        Cat.ProductColor.PRODUCT_COLOR_RED_WINE -> R.string.product_color_red_wine
                        Cat.ProductColor.PRODUCT_COLOR_WHITE_WINE -> R.string.product_color_white_wine
                        Cat.ProductColor.PRODUCT_COLOR_SPARKLING -> R.string.product_color_sparkling
                        Cat.ProductColor.PRODUCT_COLOR_ROSE -> R.string.product_color_rose
                        else -> null
                    }?.let { getResourceString(it) }

                    if ((values1 != null) && values1.isNotEmpty()) {
                        if (attr.isNotEmpty()) {
                            attr.append('\n')
                        }
                        attr.append(AppContextProvider.get().getString(R.string.color))
                        attr.append(' ').append(values1)
                    }
                    binding.productAttributes.text = attr.toString()

                    // Finds the price entry for the user's area, falling back to the
                    // "AREA_NATIONWIDE" entry when the lookup gives null. A null map gives null.
                    // The next lookup repeats the same expression, this time for the end
                    // timestamp.
                    val s = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) } ?: product.pricesMap?.get("AREA_NATIONWIDE")
                    val discountPriceStartTimestamp = s?.discountPriceStartTimestamp
                    val next = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) } ?: product.pricesMap?.get("AREA_NATIONWIDE")
                    val discountPriceEndTimestamp = next?.discountPriceEndTimestamp

                    val startDateTime = discountPriceStartTimestamp?.let {
                        // Converts a seconds/nanos timestamp to milliseconds. For example, 10
                        // seconds and 500_000_000 nanos give 10_500 ms, shown in the app's default
                        // zone.
                        DateTime(it.seconds * 1000 + it.nanos / 1_000_000, AppDateTimes.defaultZone())
                    }
                    val endDateTime = discountPriceEndTimestamp?.let {
                        DateTime(it.seconds * 1000 + it.nanos / 1_000_000, AppDateTimes.defaultZone())
                    }
                    val now = AppDateTimes.currentDateTime()
                    // 检查当前时间是否在指定的限时价格有效范围内
                    val isBargainTermVisible = if (startDateTime != null && endDateTime != null) {
                        // The limited-time price is visible when both bounds exist and now lies
                        // inside them, both ends included, or when only an end exists and now has
                        // not passed it. With only a start, or neither bound, it is hidden.
                        now >= startDateTime && now <= endDateTime
                    } else {
                        endDateTime != null && now <= endDateTime
                    }

                    // The product-level flag hides the offer even when the time window is open.
                    // Both values are also passed on to updatePurchaseViews.
                    val isBargainTermHidden = product.isBargainTermHidden()

                    if (isBargainTermVisible && !isBargainTermHidden) {
                        binding.limitedTimeOffer.visibility = View.VISIBLE
                        // The text is a bold label, a space, then the end date as month/day
                        // without zero padding plus the "until" string. This is reached only when
                        // isBargainTermVisible is true, which needs a non-null end timestamp from
                        // the same lookup.
                        SpannableStringBuilder().apply {
                            append(AppContextProvider.get().getString(R.string.limited_time_price), StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            append(" ")
                            val color = ContextCompat.getColor(AppContextProvider.get(), R.color.c_5d646b)
                            val endPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) } ?: product.pricesMap?.get("AREA_NATIONWIDE")
                            val endTimestamp = endPrice?.discountPriceEndTimestamp
                            val endTime = endTimestamp?.let {
                                DateTime(it.seconds * 1000 + it.nanos / 1_000_000, AppDateTimes.defaultZone())
                            }
                            // The color span starts after the label and space, so it covers only
                            // the date and the "until" text.
                            val start = length
                            append(endTime?.toString("M/d"))
                            append(AppContextProvider.get().getString(R.string.limited_time_until))
                            setSpan(ForegroundColorSpan(color), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }.let {
                            // The text is copied into an immutable SpannedString before being set.
                            binding.limitedTimeOffer.text = SpannedString(it)
                        }
                    } else {
                        binding.limitedTimeOffer.visibility = View.GONE
                    }

                    // The coupon state is loaded in a coroutine on the view lifecycle, so the rest
                    // of this branch does not wait for it.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        loadCouponVisibility(binding, product)
                    }

                    // The discount badge depends only on whether the product has a home-delivery
                    // MMT.
                    binding.discount.visibility = if (product.getHomeDeliveryMmt() != null) View.VISIBLE else View.GONE

                    // Reduced tax is an exact match against the configured reduced rate.
                    val isLowTaxRate = product.taxRate == AppConfigProvider.reducedTax
                    binding.lowTaxRate.visibility = if (isLowTaxRate) View.VISIBLE else View.GONE

                    // Frozen and refrigerated share one label with different text and background.
                    // Any other temperature zone hides it.
                    val isFrozen = product.temperatureZone == Cat.TemperatureZone.TEMPERATURE_ZONE_FROZEN
                    val isRefrigerated = product.temperatureZone == Cat.TemperatureZone.TEMPERATURE_ZONE_REFRIGERATED

                    if (!isFrozen && !isRefrigerated) {
                        binding.frozenOrRefrigerated.visibility = View.GONE
                    } else {
                        binding.frozenOrRefrigerated.visibility = View.VISIBLE
                        if (isFrozen) {
                            binding.frozenOrRefrigerated.setText(R.string.frozen_delivery)
                            binding.frozenOrRefrigerated.setBackgroundResource(R.drawable.bg_solid_1e60b9_r4)
                        } else {
                            binding.frozenOrRefrigerated.setText(R.string.refrigerated_delivery)
                            binding.frozenOrRefrigerated.setBackgroundResource(R.drawable.bg_solid_2a80f2_r4)
                        }
                    }

                    // The container fee is shown only when the flag says it is included and at
                    // least one of the loose or case fees is non-zero.
                    val containerFeeVisible = product.containerGuarachargeFlg == Cat.ContainerGuarachargeFlg.CONTAINER_GUARACHARGE_FLG_INCLUDED &&
                            (product.looseContainerGuaracharge != 0 || product.caseContainerGuaracharge != 0)

                    if (containerFeeVisible) {
                        binding.containerFee.visibility = View.VISIBLE
                        binding.containerFeeDescription.visibility = View.VISIBLE

                        // The text depends on which fees are set: only a case fee gives the
                        // case-only string, only a loose fee gives the single-item string, and
                        // both give the combined string with both unit names and fees.
                        val containerFeeDescription = when {
                            product.looseContainerGuaracharge == 0 && product.caseContainerGuaracharge != 0 -> {
                                AppContextProvider.get().getString(
                                    R.string.container_fee_description_fcl_product,
                                    product.caseUnitName,
                                    product.caseContainerGuaracharge
                                )
                            }
                            product.looseContainerGuaracharge != 0 && product.caseContainerGuaracharge == 0 -> {
                                AppContextProvider.get().getString(
                                    R.string.container_fee_description_single_product,
                                    product.looseUnitName,
                                    product.looseContainerGuaracharge
                                )
                            }
                            product.looseContainerGuaracharge != 0 && product.caseContainerGuaracharge != 0 -> {
                                AppContextProvider.get().getString(
                                    R.string.container_fee_description,
                                    product.looseUnitName,
                                    product.looseContainerGuaracharge,
                                    product.caseUnitName,
                                    product.caseContainerGuaracharge
                                )
                            }
                            else -> ""
                        }

                        binding.containerFeeDescription.text = containerFeeDescription
                    } else {
                        binding.containerFee.visibility = View.GONE
                        binding.containerFeeDescription.visibility = View.GONE
                    }

                    // The remarks group is shown when any of the four badges above is shown. The
                    // discount badge and the new-product flag do not count toward it.
                    val any = isLowTaxRate or isFrozen or isRefrigerated or containerFeeVisible

                    binding.productRemarksGroup.visibility = if (any) View.VISIBLE else View.GONE

                    // The MMT is found by product code and posted, so observers of homeDeliveryMmt
                    // get it later on the main thread. The type 1 branch of this class handles a
                    // value of that type.
                    fragment.productViewModel.homeDeliveryMmt.postValue(MMTMgr.findHomeDeliveryMmt(detail.product.code))

                    // Uses the same area lookup with the nationwide fallback as the prices. A
                    // missing entry means the product is not marked as new.
                    val productSub = product.subsMap?.let { UserAddrProvider.lookupAddress(it) } ?: product.subsMap?.get("AREA_NATIONWIDE")

                    val isNew = productSub?.isNew ?: false

                    binding.newProductFlag.visibility = if (isNew) View.VISIBLE else View.GONE

                    // The check below reads the visibility of fclProduct and singleProduct after
                    // updatePurchaseViews has run, so it must stay after this call. When both are
                    // gone, add-to-cart is hidden too.
                    fragment.updatePurchaseViews(productSub, product, isBargainTermVisible, isBargainTermHidden)

                    if (binding.fclProduct.visibility == View.GONE && binding.singleProduct.visibility == View.GONE) {
                        binding.addToCart.visibility = View.GONE
                    }

                    val hasRecommendPoint = !detail.recommendPoint.isNullOrBlank()
                    binding.aboutProductTitle.visibility = if (hasRecommendPoint) View.VISIBLE else View.GONE
                    binding.lineBelowAboutProductTitle.visibility = if (hasRecommendPoint) View.VISIBLE else View.GONE
                    // The raw-material and taste-feature groups are always hidden by this branch.
                    binding.rawMaterialGroup.visibility = View.GONE
                    binding.tasteFeatureGroup.visibility = View.GONE

                    val recommendPoint = detail.recommendPoint
                    if (recommendPoint != null && recommendPoint.isNotEmpty()) {
                        binding.recommendReasonTitle.visibility = View.VISIBLE
                        binding.recommendReason.visibility = View.VISIBLE
                        binding.readMoreRecommendReason.visibility = View.GONE
                        binding.lineBelowRecommendReason.visibility = View.VISIBLE

                        // Unlimited lines with read-more hidden means the full recommend point is
                        // always shown.
                        binding.recommendReason.maxLines = Integer.MAX_VALUE

                        // HTML解析后内容为空时，回退到原始文本
                        var processedText: CharSequence = detail.recommendPoint
                        // A parse error is caught and ignored, and the raw text is kept. HTML that
                        // parses to blank text is also ignored, for example when the content is
                        // only tags such as "<br>", so the raw markup is shown instead.
                        try {
                            val htmlText = Html.fromHtml(detail.recommendPoint, Html.FROM_HTML_MODE_COMPACT)
                            if (!htmlText.isBlank()) {
                                processedText = htmlText
                            }
                        } catch (e: Exception) {
                        }

                        val spannable = SpannableStringBuilder(processedText)

                        // When the raw String is kept, this finds no spans and the loop below does
                        // nothing.
                        val urlSpans = spannable.getSpans(0, processedText.length, URLSpan::class.java)

                        // 用自定义点击处理替换原始URLSpan
                        for (urlSpan in urlSpans) {
                            // Each URLSpan is replaced over the same range and with the same
                            // flags, so only the click handling changes. The old span is removed
                            // first, so a link never carries both spans.
                            val start = spannable.getSpanStart(urlSpan)
                            val end = spannable.getSpanEnd(urlSpan)
                            val flags = spannable.getSpanFlags(urlSpan)
                            spannable.removeSpan(urlSpan)
                            spannable.setSpan(UrlClickSpan(fragment, urlSpan), start, end, flags)
                        }

                        binding.recommendReason.text = spannable
                        // The scroller is posted, so it runs on a later main-thread pass after the
                        // new text has been set.
                        binding.recommendReason.post(ProductViewScroller(binding, 0))
                        // The movement method makes the replaced spans respond to taps, and a
                        // highlight color of 0 removes the pressed highlight.
                        binding.recommendReason.movementMethod = SpanClickMovementMethod()
                        binding.recommendReason.highlightColor = 0
                    } else {
                        binding.recommendReasonTitle.visibility = View.GONE
                        binding.recommendReason.visibility = View.GONE
                        binding.readMoreRecommendReason.visibility = View.GONE
                        binding.lineBelowRecommendReason.visibility = View.GONE
                    }
                    // hasBanner reports whether the banner field is set on the detail. The click
                    // listener and image load are set up only then, and otherwise the view is just
                    // hidden.
                    val hasBanner = detail.hasBanner()
                    val bannerView = binding.productDetailBanner
                    bannerView.visibility = if (hasBanner) View.VISIBLE else View.GONE
                    if (hasBanner) {
                        val banner = detail.banner
                        bannerView.setOnClickListener(com.google.android.material.snackbar.ProductDetailClickListener(10, banner, binding))
                        Glide.with(bannerView.context).load(banner.imageUrl).into(bannerView)
                    }
                    // A null code is sent as an empty string. The view is reported on the IO
                    // dispatcher, away from the main thread.
                    val productCode = detail.product.code ?: ""
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.productViewModel.notifyProductView(productCode)
                    }
                }
            }
            1 -> {
                // Type 1: a null MMT hides the promotion title and banner. A non-null one shows a
                // center-cropped image with a placeholder and a click listener, and logs a
                // promotion view.
                val homeDeliveryMmt = value as MMT.HomeDeliveryMMT?
                val binding = fragment.binding!! as ProductDetailBinding
                if (homeDeliveryMmt == null) {
                    binding.bannerTitle.visibility = View.GONE
                    binding.discountPromotionBanner.visibility = View.GONE
                } else {
                    binding.bannerTitle.visibility = View.VISIBLE
                    val promotionBanner = binding.discountPromotionBanner
                    promotionBanner.visibility = View.VISIBLE
                    Glide.with(promotionBanner.context).load(homeDeliveryMmt.imageUrl).centerCrop()
                        .placeholder(R.drawable.ic_banner_place_holder).into(promotionBanner)
                    promotionBanner.setOnClickListener(com.google.android.material.snackbar.ProductDetailClickListener(9, homeDeliveryMmt, fragment))
                    // itemListId is passed for two parameters, and a null value becomes an empty
                    // string in both.
                    AnalyticsLogger.logViewPromotion(
                        "product_details_page", "\u5546\u54c1\u8a73\u7d30", "pdp_banner",
                        homeDeliveryMmt.imageUrl ?: "", fragment.navArgs.itemListId ?: "",
                        fragment.navArgs.itemListId ?: ""
                    )
                }
                // A loose MMT targets the single-item editor and a case MMT the case editor. Any
                // other type, or a null MMT, targets neither, and no discount info is set.
                val editingItem: ProductEditingItem? = when (homeDeliveryMmt?.caseLooseType) {
                    MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> binding.singleProduct
                    MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE -> binding.fclProduct
                    else -> null
                }
                if (editingItem != null) {
                    // Discount tiers are set only if the product detail has already loaded.
                    // Otherwise this call does nothing and does not try again.
                    val product = fragment.productViewModel.productDetail.value?.product
                    if (product != null && homeDeliveryMmt != null) {
                        val options = MMTMgr.discountTiers(homeDeliveryMmt, product)
                        val caseLooseType = homeDeliveryMmt.caseLooseType
                        editingItem.setDiscountInfo(MMTMgr.unitName(caseLooseType, product), options)
                    }
                }
            }
            2 -> {
                // Type 2: handles the intent returned after login.
                val intent = value as Intent?
                if ((fragment.binding as ProductDetailBinding?) != null) {
                    // fromForgotPwd shows the password-reset message. Otherwise the
                    // already-logged-in message is shown unless do_register is set. A null intent
                    // makes both checks false, so it shows already-logged-in.
                    if (intent?.getBooleanExtra("fromForgotPwd", false) == true) {
                        showCheckSnackbar(R.string.pwd_reset_success)
                    } else if (!(intent?.getBooleanExtra("do_register", false) == true ||
                                intent?.getBooleanExtra("fromForgotPwd", false) == true)
                    ) {
                        showCheckSnackbar(R.string.already_logged_in)
                    }
                }
                // This runs even when the binding is null. The new callback is type 4, which loads
                // categories when the address value is null.
                fragment.cartViewModel.observeUserAddr(ProductDetailCallback(fragment, 4))
            }
            3 -> {
                // Type 3: a null binding skips everything. Otherwise the list must be non-null,
                // and an empty list hides both the title and the list.
                val list = value as List<Cat.Product>?
                val binding = fragment.binding as ProductDetailBinding?
                if (binding != null) {
                    val empty = list!!.isEmpty()
                    binding.recentViewedTitle.visibility = if (!empty) View.VISIBLE else View.GONE
                    binding.recentViewedRv.visibility = if (!empty) View.VISIBLE else View.GONE
                    // The fragment's lastPosition is reset to 0 before the new recent-viewed list
                    // is submitted.
                    fragment.lastPosition = 0
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.submitRecentViewed(list)
                    }
                }
            }
            4 -> {
                // Type 4: only a null value starts loading categories, with a type 9 callback,
                // which ends in reloadProduct. Non-null values are ignored.
                if (value == null) {
                    CategoryProvider.loadCategories(ProductDetailCallback(fragment, 9))
                }
            }
            5 -> {
                // Type 5: the value is cast to View but not used any further. The scroller is
                // posted to run after the scroll view's current pass.
                value as View
                val binding = fragment.binding!! as ProductDetailBinding
                binding.scrollView.post(ProductViewScroller(binding, 1))
            }
            6 -> {
                val product = fragment.productViewModel.productDetail.value?.product
                // The product's coupon is loaded only after the product detail has loaded.
                if (product != null) {
                    // Type 6: the coupon loads in a coroutine tied to the view lifecycle, using
                    // the product from the loaded detail.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        loadCoupon(fragment, product)
                    }
                }
            }
            7 -> {
                // Types 7 and 8 store the minimum and maximum quantity in the view model. The
                // casts are non-null, so each needs an Int value.
                val quantity = value as Int
                fragment.productViewModel.minQuantity = quantity
            }
            8 -> {
                val quantity = value as Int
                fragment.productViewModel.maxQuantity = quantity
            }
            9 -> {
                // Only a null result triggers `reloadProduct`.
                if (value == null) {
                    // Type 9: this is the end of the chain that starts with type 2 and goes
                    // through type 4.
                    fragment.reloadProduct()
                }
            }
            10 -> onRecommendProducts(value)
            11 -> onRecommendWines(value)
            12 -> onRecommendFoods(value)
            13 -> onReviewResult(value)
            14 -> onReviewListResult(value)
            15 -> {
                // Type 15: only an explicit false shows the error and resets favoriteResult. True
                // or null does nothing, so no reset happens for those.
                if (value as Boolean? == false) {
                    com.bumptech.glide.AppHelpers.showErrorDialog(fragment.activity, null, null, 14)
                    fragment.favoriteViewModel.favoriteResult.postValue(null)
                }
            }
            else -> {
                // The product is serialized with protobuf's toByteString and passed to the
                // navigation action along with two empty strings, opening another product detail
                // screen.
                val product = value as Cat.Product
                val bytes = product.toByteString()
                fragment.findNavController().navigate(ProductDetailToProductDetailAction(bytes, "", ""))
            }
        }
    }
}
