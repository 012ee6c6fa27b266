/*
 * Binds one product row in a RecyclerView list: tag flags, image, name, favorite state, star
 * rating, order-limit tag, stock and delivery status, unit prices with bargain strike-through, a
 * limited-time banner, and coupon and discount badges. ProductViewHolder2 reads the stock-status
 * top margin once at construction. bindProduct then sets each part of the row from the product and
 * from shared state in UserAddrProvider, LocalUser, AppConfigProvider and FavoriteProductStore.
 * Region data comes from the product's subsMap and pricesMap, each read through
 * UserAddrProvider.lookupAddress with a fallback to the "AREA_NATIONWIDE" entry. The price section
 * sets the single and case price flags that the limited-time block reads for its colors, so the
 * price section has to run first.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.AppHelpers
import app.ui.binding.ItemProductBinding
import app.callbacks2.LambdaDispatcher as FavoriteClickHandler
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getHomeDeliveryMmt
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.ktx.isLooseUndeliverable
import jp.co.evtalix.app.ktx.isUnorderableNow
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Sto
import jp.co.evtalix.app.ui.search.DiscountedFragmentHandler
import jp.co.evtalix.app.utils.FavoriteProductStore
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

/**
 * Holds an ItemProductBinding whose root is the row view given to RecyclerView; one instance is
 * rebound to different products as the list scrolls.
 */
class ProductViewHolder2(
    val binding: ItemProductBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Top margin of stockStatus as inflated from the layout, read once so bindProduct can restore
     * it after an earlier bind set it to 0 to sit under the one-shot limit tag.
     */
    private val stockStatusTopMargin =
        (binding.stockStatus.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    /**
     * Fills the row for product at position. product may be null, and many values then fall back
     * to empty strings, 0 or false. flag selects the tag set: FLAG_NONE, 1 (new), 2 (ranking) or 3
     * (no tags).
     */
    fun bindProduct(
        position: Int,
        product: Cat.Product?,
        flag: Int,
        showDivider: Boolean,
        discountedFragmentHandler: DiscountedFragmentHandler?,
        addToCartHandler: DiscountedFragmentHandler?,
        favoriteClickHandler: FavoriteClickHandler?
    ) {
        // A row tap passes the product captured at this bind, possibly null, to the handler, which
        // run makes the receiver of invoke.
        discountedFragmentHandler?.run {
            binding.root.setOnClickCallback {
                invoke(product)
            }
        }

        // The add-to-cart button uses the same handler type as the row tap and is invoked with the
        // product alone.
        addToCartHandler?.run {
            binding.addToCart.setOnClickCallback {
                invoke(product)
            }
        }

        // Favorite taps also pass position as it was given to this bind, not the holder's current
        // adapter position.
        favoriteClickHandler?.run {
            binding.addToFavorite.setOnClickCallback {
                invoke(position, product)
            }
        }

        // Flag values other than 0 to 3 match no branch and do not touch the tag views.
        when (flag) {
            // The new flag comes from the regional sub entry; a missing product, map, entry or
            // isNew counts as not new.
            FLAG_NONE -> {
                // if the product is new, show a new tag, if not so, hide tags
                val isNew = (product?.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product?.subsMap?.get("AREA_NATIONWIDE"))?.isNew ?: false

                // Every child of flagGroup is hidden first, so tags left from a ranking bind
                // disappear, and newFlag alone is switched back on after this if.
                if (isNew) {
                    binding.flagGroup.isVisible = true

                    // hide all children
                    for (child in binding.flagGroup.children) {
                        child.isVisible = false
                    }
                } else {
                    binding.flagGroup.isVisible = false
                }

                // show only the new tag
                binding.newFlag.isVisible = isNew
            }
            // Flag 1 shows the new tag whatever the product data says.
            1 -> {
                binding.flagGroup.isVisible = true
                binding.newFlag.isVisible = true
            }
            // The ranking place is one-based, so position 4 shows "5".
            2 -> {
                binding.flagGroup.isVisible = true
                binding.rankFlag.isVisible = true
                binding.rankPlace.isVisible = true
                binding.rankPlace.text = (position + 1).toString()

                // The first three places get white text and a place-specific tint on rankFlag:
                // positions 0, 1 and 2 map to the first, second and third place colors.
                if (position < 3) {
                    binding.rankPlace.setTextColor(ContextCompat.getColor(binding.rankPlace.context, R.color.white))
                    val color = when (position) {
                        0 -> R.color.c_rank_first_place
                        1 -> R.color.c_rank_second_place
                        2 -> R.color.c_rank_third_place
                        else -> null
                    }
                    color?.let { binding.rankFlag.setColorFilter(ContextCompat.getColor(binding.rankFlag.context, it)) }
                } else {
                    // Fourth place and below share one grey text color and one light tint,
                    // replacing any medal tint from an earlier bind of this holder.
                    binding.rankPlace.setTextColor(ContextCompat.getColor(binding.rankPlace.context, R.color.c_5d646b))
                    binding.rankFlag.setColorFilter(ContextCompat.getColor(binding.rankFlag.context, R.color.c_eceff3))
                }
            }
            // Flag 3 hides the whole tag group.
            3 -> {
                binding.flagGroup.isVisible = false
            }
        }

        binding.divider.isVisible = showDivider

        // Glide loads the image URL into the image view and shows the placeholder drawable until
        // the image arrives.
        Glide.with(binding.image)
            .load(product?.imageUrl)
            .placeholder(R.drawable.ic_product_image_place_holder)
            .into(binding.image)
        binding.name.text = product?.name
        // Only a non-null product updates the favorite state, read from FavoriteProductStore by
        // product code.
        if (product != null) {
            binding.addToFavorite.isSelected = FavoriteProductStore.containsProduct(product.code)
        }

        // The review stars and count show only when reviewCount is nonzero; a null product or
        // statistic counts as zero.
        binding.productReviewGroup.isVisible = (product?.statistic?.reviewCount ?: 0) != 0

        // reviewScore is an integer, as its comparison with the Int 0 shows, and it becomes a
        // half-step star value: integer division by 20 gives whole stars and any remainder adds
        // 0.5. So 73 gives 3 + 0.5 = 3.5, 80 gives 4.0 and 1 gives 0.5.
        val rating = if (product != null) {
            (product.statistic.reviewScore / 20).let {
                it + if (product.statistic.reviewScore % 20 != 0) 0.5f else 0f
            }
        } else {
            0f
        }
        binding.rating.rating = rating

        binding.reviewCount.text =
            "${product?.statistic?.reviewCount} ${AppHelpers.string(R.string.common_unit)}"

        // one-shot order limit
        val oneShotOrderLimit = (product?.subsMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: product?.subsMap?.get("AREA_NATIONWIDE"))?.oneshotOrderLimit
        // oneShotOrderLimit, computed just above, comes from the regional sub entry; the tag shows
        // only for a limit of 1 or more, so null, 0 and negative values hide it.
        val oneShotOrderLimitTagView = binding.oneShotOrderLimitTag
        if (oneShotOrderLimit != null && oneShotOrderLimit >= 1) {
            oneShotOrderLimitTagView.isVisible = true
            val looseUnitName = product?.looseUnitName ?: ""
            // The format string receives the limit and then the loose unit name; a missing unit
            // name is passed as an empty string.
            val about100g = getFormattedString(R.string.oneshot_order_limit_tag, oneShotOrderLimit, looseUnitName)
            oneShotOrderLimitTagView.text = about100g
        } else {
            oneShotOrderLimitTagView.isVisible = false
        }

        // Anonymous users get no stock line and an enabled add-to-cart button, so none of the
        // stock logic below runs for them.
        if (LocalUser.isAnonymous) {
            binding.stockStatus.isVisible = false
            binding.addToCart.isEnabled = true
        } else {
            // show tags
            val stockStatusInfo = if (product == null) {
                // stockStatusInfo pairs a status text with a text color; an empty text means no
                // status line, and the color 0 that goes with it is never applied.
                Pair("", 0)
            } else {
                // Same regional lookup as for the flags: the user's regional entry first,
                // otherwise the nationwide entry.
                val sub = product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product.subsMap?.get("AREA_NATIONWIDE")

                // Conditions are tested in order, so a later-delivery product with a lead time
                // gets its label before the reservation or stock checks run.
                when {
                    sub == null -> Pair("", 0)
                    // Later delivery with a positive lead time shows a ship-after-N-days label; a
                    // lead time of 0 or less falls through to the branches below.
                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER &&
                            sub.deliveryLeadTime > 0 -> {
                        val title: String = AppHelpers.formattedString(R.string.ship_after_x_days, sub.deliveryLeadTime)
                        val color: Int = AppHelpers.color(R.color.c_ba0000)
                        title to color
                    }
                    // The reservation label shows only while the current time is before
                    // reservationStartDatetime; once that time has passed, the stock checks decide
                    // the label.
                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_RESERVATION &&
                            sub.reservationStartDatetime != null &&
                            currentDateTime() < sub.reservationStartDatetime.run {
                                // Timestamps hold seconds plus nanoseconds and are converted to
                                // milliseconds: seconds 10 and nanos 2_500_000 give 10_000 + 2 =
                                // 10_002 ms, read in the default zone.
                                DateTime(seconds * 1_000 + nanos / 1_000_000, defaultZone())
                            } -> {
                        // The start time is converted again for display, and only month and day go
                        // into the label, formatted with the Japanese locale.
                        val reservationStart = sub.reservationStartDatetime.run {
                            DateTime(seconds * 1_000 + nanos / 1_000_000, defaultZone())
                        }
                        val title: String =
                            AppHelpers.formattedString(
                                R.string.reserved_goods_will_be_delivered_after_,
                                reservationStart.toString("M/d", Locale.JAPAN)
                            )
                        val color: Int = AppHelpers.color(R.color.c_ba0000)
                        title to color
                    }
                    else -> {
                        // Stock counts come from the selected store's inventory map, keyed by
                        // product code; no selected store, no map or no entry all give a stock of
                        // 0.
                        val productInventories: Sto.StoreInventory? = UserAddrProvider.selectedStoreInventory
                        val stock = productInventories?.inventoryMap?.get(product.code) ?: 0
                        when {
                            // For immediate-or-later delivery with stock on hand, the low-stock
                            // warning shows only below AppConfigProvider.stockThreshold; at or
                            // above the threshold no label shows.
                            sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && stock > 0 -> {
                                when  {
                                    stock < AppConfigProvider.stockThreshold -> {
                                        val title: String = AppHelpers.string(
                                            R.string.there_is_not_much_left_in_stock
                                        )
                                        val color: Int = AppHelpers.color(R.color.c_805c01)
                                        title to color
                                    }
                                    else -> {
                                        "" to 0
                                    }
                                }
                            }
                            // With no stock the product ships later: the label date is now plus
                            // deliveryLeadTime days, so a lead time of 3 shows the month and day
                            // three days from now.
                            sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && stock == 0 -> {
                                val leadDays = sub.deliveryLeadTime
                                val value = currentDateTime().plusDays(leadDays)
                                val title = AppHelpers.formattedString(R.string.goods_will_be_delivered_after_, value.toString("M/d"))
                                val color: Int = AppHelpers.color(R.color.c_ba0000)
                                title to color
                            }
                            // Immediate-when-in-stock items with low stock get the stock-only
                            // label, in the same amber color as the other low-stock warning.
                            sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && stock > 0 -> {
                                when  {
                                    stock < AppConfigProvider.stockThreshold -> {
                                        val title: String = AppHelpers.string(
                                            R.string.stock_only
                                        )
                                        val color: Int = AppHelpers.color(R.color.c_805c01)
                                        title to color
                                    }
                                    else -> {
                                        "" to 0
                                    }
                                }
                            }
                            // This exact out-of-stock text is what the isStockOut check below
                            // compares against.
                            sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && stock == 0 -> {
                                val title: String = AppHelpers.string(
                                    R.string.stock_out_status
                                )
                                val color: Int = AppHelpers.color(R.color.c_ba0000)
                                title to color
                            }
                            else -> {
                                "" to 0
                            }
                        }
                    }
                }
            }

            // isStockOut is true only when the status text equals the stock_out_status resource
            // string, so any other label, including a delivery-date label, leaves add-to-cart
            // enabled.
            val isStockOut = if (stockStatusInfo.first.isEmpty()) {
                binding.stockStatus.isVisible = false
                false
            } else {
                val isStockOut = getResourceString(R.string.stock_out_status) == stockStatusInfo.first
                binding.stockStatus.isVisible = true
                binding.stockStatus.text = stockStatusInfo.first
                binding.stockStatus.setTextColor(stockStatusInfo.second)

                // The one-shot tag's visibility, set above, decides the spacing: with the tag
                // showing, the status line gets a top margin of 0; otherwise the margin read at
                // construction comes back. Assigning layoutParams again makes the view apply the
                // changed margin.
                if (oneShotOrderLimitTagView.isVisible) {
                    (binding.stockStatus.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 0
                        binding.stockStatus.layoutParams = this
                    }
                } else {
                    (binding.stockStatus.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = stockStatusTopMargin
                        binding.stockStatus.layoutParams = this
                    }
                }

                isStockOut
            }
            // Add-to-cart is disabled only for the out-of-stock label.
            binding.addToCart.isEnabled = !isStockOut
        }
        // bargain begin
        val isBargain = product?.let {
            // isBargain holds when the regional price entry has a discount window that contains
            // now. With both start and end set, both bounds are inclusive; with only an end, it
            // holds until that end; with no end, whether or not a start is set, it is false. A
            // null product also gives false.
            val startTime = (it.pricesMap?.let { map -> UserAddrProvider.lookupAddress(map) }
                ?: it.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceStartTimestamp
            val endTime = (it.pricesMap?.let { map -> UserAddrProvider.lookupAddress(map) }
                ?: it.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceEndTimestamp
            val start = startTime?.run { DateTime(seconds * 1_000 + nanos / 1_000_000, defaultZone()) }
            val end = endTime?.run { DateTime(seconds * 1_000 + nanos / 1_000_000, defaultZone()) }
            val now = currentDateTime()
            when {
                start != null && end != null -> now >= start && now <= end
                end != null -> now <= end
                else -> false
            }
        } ?: false
        // bargainTermHidden hides the struck-through original price below and the limited-time
        // banner later, while the discounted prices still show.
        val bargainTermHidden = product?.isBargainTermHidden() ?: false
        // caseLooseType from the regional sub entry chooses which price groups show: loose only,
        // case only, both, or neither.
        val deliveryType = (product?.subsMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: product?.subsMap?.get("AREA_NATIONWIDE"))?.caseLooseType
        val singleGroup = binding.singleGroup
        val fCLGroup = binding.fclGroup
        // Each price flag is true when the discount is not below the regular price. It stays false
        // for a group this bind does not price, and the limited-time block reads it to pick
        // colors.
        var singlePriceVisible = false
        var fCLPriceVisible = false
        when (deliveryType) {
            // Loose-only products show the single-unit group unless isLooseUndeliverable returns
            // true.
            Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                singleGroup.isVisible = true
                fCLGroup.isVisible = false
                if (product?.isLooseUndeliverable() == true) singleGroup.isVisible = false

                // Compares looseUnitPrice with discountLooseUnitPrice, treating a missing value as
                // 0. For 300 against 250 the result is false, so an active bargain shows 250 with
                // 300 struck through; for 300 against 300 it is true and the regular price shows.
                singlePriceVisible = ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0) <=
                        ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountLooseUnitPrice ?: 0)

                // The if sets the original-price views as a side effect and yields the price
                // string. Prices are formatted with Japanese digit grouping, so 1200 becomes
                // "1,200".
                binding.singlePrice.text = if (isBargain && !singlePriceVisible) {
                    if (bargainTermHidden) {
                        binding.originalSinglePrice.isVisible = false
                        binding.originalSinglePriceUnit.isVisible = false
                    } else {
                        binding.originalSinglePrice.isVisible = true
                        binding.originalSinglePriceUnit.isVisible = true
                        binding.originalSinglePrice.text = NumberFormat.getInstance(
                            Locale.JAPAN
                        ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0)
                            .orEmpty()
                        // The formatted text is wrapped in a SpannableString with a strikethrough
                        // over its full length, taken from the text just set on the view.
                        binding.originalSinglePrice.text =
                            SpannableString(binding.originalSinglePrice.text)
                                .apply { setSpan(StrikethroughSpan(), 0, binding.originalSinglePrice.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    }
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountLooseUnitPrice ?: 0)
                        .orEmpty()
                } else {
                    binding.originalSinglePrice.isVisible = false
                    binding.originalSinglePriceUnit.isVisible = false
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0)
                        .orEmpty()
                }
                // The per-unit label uses the loose unit name, or an empty string when it is
                // missing.
                binding.singlePer.text = AppHelpers.formattedString(R.string.per_, product?.looseUnitName.orEmpty())
            }
            // Products with both unit types show both groups, and each group is then hidden on its
            // own condition: the single group when loose delivery is unavailable, the case group
            // when isUnorderableNow returns true.
            Cat.CaseLooseType.CASE_LOOSE_TYPE_BOTH -> {
                singleGroup.isVisible = true
                fCLGroup.isVisible = true
                if (product?.isLooseUndeliverable() == true) singleGroup.isVisible = false
                if (product?.isUnorderableNow() == true) {
                    fCLGroup.isVisible = false
                }
                // Same rule as the loose comparison, applied to case prices: a discount strictly
                // below caseUnitPrice makes this false and lets the bargain branch show the
                // discount.
                fCLPriceVisible = ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0) <=
                        ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountCaseUnitPrice ?: 0)
                singlePriceVisible = ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0) <=
                        ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountLooseUnitPrice ?: 0)

                // The case price follows the same pattern as the single price: during a bargain,
                // the discounted price with an optional struck-through original; otherwise the
                // regular price.
                binding.fclPrice.text = if (isBargain && !fCLPriceVisible) {
                    if (bargainTermHidden) {
                        binding.originalFclPrice.isVisible = false
                        binding.originalFclPriceUnit.isVisible = false
                    } else {
                        binding.originalFclPrice.isVisible = true
                        binding.originalFclPriceUnit.isVisible = true
                        binding.originalFclPrice.text = NumberFormat.getInstance(
                            Locale.JAPAN
                        ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0)
                            .orEmpty()
                        binding.originalFclPrice.text =
                            SpannableString(binding.originalFclPrice.text).apply { setSpan(StrikethroughSpan(), 0, binding.originalFclPrice.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    }
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountCaseUnitPrice ?: 0).orEmpty()
                } else {
                    binding.originalFclPrice.isVisible = false
                    binding.originalFclPriceUnit.isVisible = false
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0)
                        .orEmpty()
                }
                binding.fclPer.text = AppHelpers.formattedString(R.string.per_, product?.caseUnitName.orEmpty())
                // This repeats the loose-only single-price logic, so a change to one path needs
                // the same change in the other.
                binding.singlePrice.text = if (isBargain && !singlePriceVisible) {
                    if (bargainTermHidden) {
                        binding.originalSinglePrice.isVisible = false
                        binding.originalSinglePriceUnit.isVisible = false
                    } else {
                        binding.originalSinglePrice.isVisible = true
                        binding.originalSinglePriceUnit.isVisible = true
                        binding.originalSinglePrice.text = NumberFormat.getInstance(
                            Locale.JAPAN
                        ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0)
                            .orEmpty()
                        binding.originalSinglePrice.text =
                            SpannableString(binding.originalSinglePrice.text).apply { setSpan(StrikethroughSpan(), 0, binding.originalSinglePrice.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    }
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountLooseUnitPrice ?: 0)
                        .orEmpty()
                } else {
                    binding.originalSinglePrice.isVisible = false
                    binding.originalSinglePriceUnit.isVisible = false
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0)
                        .orEmpty()
                }
                binding.singlePer.text = AppHelpers.formattedString(R.string.per_, product?.looseUnitName.orEmpty())
            }
            // Case-only products hide the single group and show the case group unless
            // isUnorderableNow returns true.
            Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                singleGroup.isVisible = false
                fCLGroup.isVisible = true
                if (product?.isUnorderableNow() == true) {
                    fCLGroup.isVisible = false
                }
                fCLPriceVisible = ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0) <=
                        ((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountCaseUnitPrice ?: 0)

                binding.fclPrice.text = if (isBargain && !fCLPriceVisible) {
                    if (bargainTermHidden) {
                        binding.originalFclPrice.isVisible = false
                        binding.originalFclPriceUnit.isVisible = false
                    } else {
                        binding.originalFclPrice.isVisible = true
                        binding.originalFclPriceUnit.isVisible = true
                        binding.originalFclPrice.text = NumberFormat.getInstance(
                            Locale.JAPAN
                        ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0)
                            .orEmpty()
                        binding.originalFclPrice.text =
                            SpannableString(binding.originalFclPrice.text).apply { setSpan(StrikethroughSpan(), 0, binding.originalFclPrice.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    }
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountCaseUnitPrice ?: 0)
                        .orEmpty()
                } else {
                    binding.originalFclPrice.isVisible = false
                    binding.originalFclPriceUnit.isVisible = false
                    NumberFormat.getInstance(
                        Locale.JAPAN
                    ).format((product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0)
                        .orEmpty()
                }
                binding.fclPer.text = AppHelpers.formattedString(R.string.per_, product?.caseUnitName.orEmpty())
            }
            else -> {
                // A missing or unknown case/loose type hides both price groups.
                singleGroup.isVisible = false
                fCLGroup.isVisible = false
            }
        }
        // limited time offer begin
        val isLimitedTimeOffer = product?.let {
            // isLimitedTimeOffer applies the same window rule as isBargain to the same regional
            // timestamps.
            val startTime = (it.pricesMap?.let { map -> UserAddrProvider.lookupAddress(map) }
                ?: it.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceStartTimestamp
            val endTime = (it.pricesMap?.let { map -> UserAddrProvider.lookupAddress(map) }
                ?: it.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceEndTimestamp
            val start = startTime?.run { DateTime(seconds * 1_000 + nanos / 1_000_000, defaultZone()) }
            val end = endTime?.run { DateTime(seconds * 1_000 + nanos / 1_000_000, defaultZone()) }
            val now = currentDateTime()
            when {
                start != null && end != null -> now >= start && now <= end
                end != null -> now <= end
                else -> false
            }
        } ?: false
        val limitedTimeOfferTextView = binding.limitedTimeOffer

        // The banner needs an active window and a visible bargain term; bargainTermHidden removes
        // it even while the window is open.
        if (isLimitedTimeOffer && !bargainTermHidden) {
            limitedTimeOfferTextView.isVisible = true
            // Builds the banner as the bold limited-time label, a space, then the end date and the
            // until text in grey.
            val prefix = SpannableStringBuilder().apply {
                val styleSpan = StyleSpan(Typeface.BOLD)
                var startIndex = length

                append(AppHelpers.string(R.string.limited_time_price))
                // Each span runs from its startIndex to the current length, so it covers exactly
                // the text appended after that index was taken.
                setSpan(styleSpan, startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ")

                val colorSpan = ForegroundColorSpan(AppHelpers.color(R.color.c_5d646b))
                startIndex = length
                // An end timestamp is present here because the offer check returns true only when
                // one exists.
                val endTimestamp = (product?.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product?.pricesMap?.get("AREA_NATIONWIDE"))?.discountPriceEndTimestamp
                val endDateTime = endTimestamp?.run { DateTime(seconds * 1_000 + nanos / 1_000_000, defaultZone()) }
                append(endDateTime?.toString("M/d"))
                append(AppHelpers.string(R.string.limited_time_until))
                setSpan(colorSpan, startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // The builder is copied into an immutable SpannedString before it is set on the view.
            limitedTimeOfferTextView.text = SpannedString(prefix)

            // Pink marks a price whose discount is below its regular price and dark marks the
            // rest; a group not priced in this bind keeps its flag false.
            binding.singlePrice.setTextColor(AppHelpers.color(if (!singlePriceVisible) R.color.pink_main else R.color.dark_main))
            binding.singlePriceUnit.setTextColor(AppHelpers.color(if (!singlePriceVisible) R.color.pink_main else R.color.dark_main))
            binding.fclPrice.setTextColor(AppHelpers.color(if (!fCLPriceVisible) R.color.pink_main else R.color.dark_main))
            binding.fclPriceUnit.setTextColor(AppHelpers.color(if (!fCLPriceVisible) R.color.pink_main else R.color.dark_main))
        } else {
            limitedTimeOfferTextView.isVisible = false

            // Outside an offer, all price texts go back to dark, which undoes any pink set by an
            // earlier bind.
            binding.singlePrice.setTextColor(AppHelpers.color(R.color.dark_main))
            binding.singlePriceUnit.setTextColor(AppHelpers.color(R.color.dark_main))
            binding.fclPrice.setTextColor(AppHelpers.color(R.color.dark_main))
            binding.fclPriceUnit.setTextColor(AppHelpers.color(R.color.dark_main))
        }

        // coupon begin
        binding.hasCoupon.isVisible = runBlocking { product?.checkProductAvailability() } == true

        // show discount tag
        binding.discount.isVisible = product?.getHomeDeliveryMmt() != null
    }

    /**
     * FLAG_NONE is the only named flag; bindProduct also handles the literal values 1, 2 and 3.
     */
    companion object {
        const val FLAG_NONE = 0
    }
}
