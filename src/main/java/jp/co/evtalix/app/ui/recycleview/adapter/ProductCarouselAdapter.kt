/*
 * Fills one product card in a horizontal carousel from a catalog product, and inflates and checks
 * the card's views. onCreateViewHolder inflates the layout, looks up every required child and
 * wraps them in a ProductCarouselBinding inside a RowViewHolder; onBindViewHolder later casts the
 * holder back and writes into that binding. Binding runs in a fixed order: image, name and
 * reviews, order-limit tag, stock status, prices and discount styling, flags, and finally a
 * re-measure of the card. Area-specific data is picked from the product's maps through
 * UserAddrProvider.lookupAddress, with the "AREA_NATIONWIDE" entry as the fallback. The code also
 * reads shared state from LocalUser, UserAddrProvider's selected store inventory,
 * AppConfigProvider's stock threshold and AppDateTimes' clock and zone. Whenever a bound card's
 * measured height changes, the new height goes to afterMeasure.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import app.ui.binding.ProductCarouselBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getHomeDeliveryMmt
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.ktx.isLooseUndeliverable
import jp.co.evtalix.app.ktx.isUnorderableNow
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import java.text.NumberFormat
import java.util.Locale

/**
 * afterMeasure receives the card root's newly measured height in pixels, and only when that height
 * differs from the one measured before the current bind.
 */
class ProductCarouselAdapter(val afterMeasure: (Int) -> Unit) : BaseListAdapter() {

    /**
     * Every view that any branch can hide or restyle is set again on each bind, because a recycled
     * holder still carries the previous product's visibility, text and colours.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // The holder must be one built by onCreateViewHolder below; any other holder type throws
        // ClassCastException here.
        holder as RowViewHolder
        // A null item returns at once without touching the views; a non-null item that is not a
        // Cat.Product throws on the cast.
        val product = item as Cat.Product? ?: return
        holder.binding.run {

            // 画像
            Glide.with(plpImage).load(product.imageUrl)
                .apply {
                    // Glide shows this drawable until the image loads, and loading into plpImage
                    // replaces any request still pending for a recycled view.
                    placeholder(R.drawable.ic_product_image_place_holder)
                }
                .into(plpImage)

            // 商品名
            productName.text = product.name

            // レビュー
            productReviewGroup.visibility = if ((product.statistic?.reviewCount ?: 0) != 0) View.VISIBLE else View.GONE
            // Integer division turns the score into whole stars, and any remainder adds half a
            // star: a score of 70 gives 70 / 20 = 3, and 70 % 20 = 10, so 3.5; a score of 60 gives
            // exactly 3.0.
            val reviewScoreFloat = (product.statistic.reviewScore / 20).let { if (product.statistic.reviewScore % 20 != 0) it + 0.5f else it.toFloat() }
            productReviewStars.rating = reviewScoreFloat
            // The count is followed by a space and the common unit string, and it is shown only
            // while the review group above is visible.
            productReviewCount.text = "${product.statistic?.reviewCount} ${com.bumptech.glide.AppHelpers.string(R.string.common_unit)}"

            // ワンショットオーダー制限
            val subInMainEntry = product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.subsMap?.get("AREA_NATIONWIDE")
            // The entry comes from the user's area through lookupAddress, falling back to the
            // "AREA_NATIONWIDE" key; it is null when subsMap is null or neither lookup matches,
            // and then the tag is hidden.
            val oneShotOrderLimit = subInMainEntry?.oneshotOrderLimit
            // Only a limit of 1 or more shows the tag; a null entry, a null limit or 0 hides it.
            if (oneShotOrderLimit != null && oneShotOrderLimit >= 1) {
                oneShotOrderLimitTag.visibility = View.VISIBLE
                // The tag text is filled with the limit and the loose unit name, and a null unit
                // name becomes an empty string.
                oneShotOrderLimitTag.text = getFormattedString(
                    R.string.oneshot_order_limit_tag, oneShotOrderLimit, product.looseUnitName.orEmpty()
                )
            } else {
                oneShotOrderLimitTag.visibility = View.GONE
            }

            // 在庫状態
            if (LocalUser.isAnonymous.not()) {
                // Stock wording is worked out only for signed-in users; anonymous users never see
                // it (see the else branch). The entry is looked up the same way as the order-limit
                // entry.
                val priceSubInMainEntry = product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product.subsMap?.get("AREA_NATIONWIDE")
                // The when below gives a (text, colour) pair; an empty text means "hide the
                // label", and a missing entry gives ("", 0) directly.
                val (text, textColor) = priceSubInMainEntry?.let {

                    val leadTime = priceSubInMainEntry.deliveryLeadTime
                    val rt = priceSubInMainEntry.reservationStartDatetime
                    val stockStatus = priceSubInMainEntry.deliveryType.name
                    // Stock is read from the currently selected store's inventory by product code;
                    // no selected store, no map or no entry for the code all count as 0 in stock.
                    val productStock = UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(product.code) ?: 0

                    // Branches are tested top to bottom and the first match wins, so each delivery
                    // type reaches at most one of its branches and any case left over falls to
                    // else.
                    when {
                        // 出荷まで○日
                        stockStatus == Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER.name && leadTime > 0 -> {
                            // Delivery-later products show the lead time in days only when it is
                            // positive; a lead time of 0 falls through to the later branches and,
                            // as no other branch matches this type, to else.
                            Pair(
                                com.bumptech.glide.AppHelpers.formattedString(R.string.ship_after_x_days, leadTime),
                                com.bumptech.glide.AppHelpers.color(R.color.c_ba0000)
                            )
                        }
                        // 予約商品
                        stockStatus == Cat.DeliveryType.DELIVERY_TYPE_RESERVATION.name && rt != null
                                && AppDateTimes.currentDateTime() < DateTime(rt.seconds * 1000 + rt.nanos / 1000000, AppDateTimes.defaultZone())
                        -> {
                            // The reservation timestamp becomes epoch milliseconds (seconds * 1000
                            // + nanos / 1,000,000) in the app's default zone and is printed as
                            // month/day, so the 5th of March reads "3/5"; once that moment has
                            // passed, this branch no longer matches.
                            val formattedRt = DateTime(rt.seconds * 1000 + rt.nanos / 1000000, AppDateTimes.defaultZone()).toString("M/d", Locale.JAPAN)
                            Pair(com.bumptech.glide.AppHelpers.formattedString(R.string.reserved_goods_will_be_delivered_after_, formattedRt), com.bumptech.glide.AppHelpers.color(R.color.c_ba0000))
                        }
                        // 即出荷（在庫僅少、在庫なし）
                        stockStatus == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER.name &&
                                productStock > 0 && productStock < AppConfigProvider.stockThreshold
                        -> Pair(com.bumptech.glide.AppHelpers.string(R.string.there_is_not_much_left_in_stock), com.bumptech.glide.AppHelpers.color(R.color.c_805c01))

                        // With zero stock the date shown is today plus the entry's lead time in
                        // days: today 3/5 with a lead time of 2 shows "3/7". Stock at or above
                        // AppConfigProvider.stockThreshold matches neither this branch nor the
                        // low-stock branch above it, so no label appears; with a threshold of 5, a
                        // stock of 3 shows the low-stock text and a stock of 5 shows nothing.
                        stockStatus == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER.name && productStock == 0 -> {
                            val deliveryAt =
                                AppDateTimes.currentDateTime().plusDays(priceSubInMainEntry.deliveryLeadTime).toString("M/d")
                            Pair(com.bumptech.glide.AppHelpers.formattedString(R.string.goods_will_be_delivered_after_, deliveryAt), com.bumptech.glide.AppHelpers.color(R.color.c_ba0000))
                        }
                        // 在庫限り（在庫僅少、在庫なし）
                        stockStatus == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK.name
                                && productStock > 0 && productStock < AppConfigProvider.stockThreshold
                        -> Pair(com.bumptech.glide.AppHelpers.string(R.string.stock_only), com.bumptech.glide.AppHelpers.color(R.color.c_805c01))

                        // When-in-stock products work like the branch pair above: low stock (above
                        // 0, below the threshold) gets the stock-only text in the amber colour,
                        // and zero stock gets the out-of-stock text in red.
                        stockStatus == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK.name && productStock == 0 -> {
                            Pair(com.bumptech.glide.AppHelpers.string(R.string.stock_out_status), com.bumptech.glide.AppHelpers.color(R.color.c_ba0000))
                        }
                        else -> {
                            // Any other delivery type or combination gives empty text, which hides
                            // the label below.
                            Pair("", 0)
                        }
                    }
                } ?: Pair("", 0)

                // The colour is applied only when text is shown, so the 0 colour from an empty
                // pair is never set on the view.
                if (text.isEmpty()) {
                    stockStatus.visibility = View.GONE
                } else {
                    stockStatus.visibility = View.VISIBLE
                    stockStatus.text = text
                    stockStatus.setTextColor(textColor)
                }
            } else {
                // Anonymous users always get the stock label hidden, whatever the product's entry
                // holds.
                stockStatus.visibility = View.GONE
            }

            //期間限定・値引き価格 ここから
            originalFclPrice.visibility = View.GONE
            // All four original-price views start hidden on every bind; only the discount branches
            // below reveal them again.
            originalFclPriceUnit.visibility = View.GONE
            originalSinglePrice.visibility = View.GONE
            originalSinglePriceUnit.visibility = View.GONE

            // Prices come from pricesMap, a separate map from subsMap, with the same area lookup
            // and "AREA_NATIONWIDE" fallback.
            val priceInMainEntry = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.pricesMap?.get("AREA_NATIONWIDE")

            val priceTimestamp = priceInMainEntry?.discountPriceStartTimestamp
            val discountPriceEnd = priceInMainEntry?.discountPriceEndTimestamp

            // Each timestamp becomes epoch milliseconds in the default zone: seconds = 10 and
            // nanos = 500,000,000 give 10,500 ms.
            val dateStart = priceTimestamp?.let {
                DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
            }
            val dateEnd = discountPriceEnd?.let {
                DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
            }
            val currentDate = AppDateTimes.currentDateTime()
            // With both bounds set, the discount holds from start to end inclusive; with only an
            // end set, it holds from any time up to that end; with no end it never holds, even if
            // a start exists.
            val isInDiscount = if (dateStart != null && dateEnd != null) currentDate >= dateStart && currentDate <= dateEnd else dateEnd != null && currentDate <= dateEnd
            // When this flag is true, the discounted price can still be shown but the
            // struck-through original price and the limited-time label stay hidden.
            val gotNoneDiscountPriceSub = product.isBargainTermHidden()

            // This is the same lookup as the order-limit and stock entries; it supplies the NEW
            // flag and the case/loose type.
            val priceSegmentInMainEntry = product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.subsMap?.get("AREA_NATIONWIDE")

            //NEWフラグ ここから
            val isNew = priceSegmentInMainEntry?.isNew ?: false
            // A missing entry or a false flag hides the NEW mark.
            newFlag.visibility = if (isNew) View.VISIBLE else View.GONE

            // Both price groups start visible, and each case/loose branch below overrides one or
            // both before they are applied together after the when.
            var fclGroupVis = View.VISIBLE
            var singleGroupVis = View.VISIBLE

            val caseLooseType = priceSegmentInMainEntry?.caseLooseType
            // The type decides which price rows exist: case only, loose only, both, or neither
            // when the type is null or any other value.
            when (caseLooseType) {
                Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                    singleGroupVis = View.GONE
                    fclGroupVis = View.VISIBLE
                    // A case product that isUnorderableNow reports as true loses its case row, but
                    // the row's text is still filled in below.
                    if (product.isUnorderableNow()) {
                        fclGroupVis = View.GONE
                    }
                    // The discounted case price is used only inside the discount window and when
                    // it is strictly lower than the regular one: 1,200 regular against 1,000
                    // discounted shows 1,000, while equal prices show the regular price.
                    fclUnitPrice.text =
                        if (isInDiscount && priceInMainEntry?.let { it.caseUnitPrice > it.discountCaseUnitPrice } == true) {
                            if (gotNoneDiscountPriceSub) {
                                originalFclPrice.visibility = View.GONE
                                originalFclPriceUnit.visibility = View.GONE
                            } else {
                                originalFclPrice.visibility = View.VISIBLE
                                originalFclPriceUnit.visibility = View.VISIBLE
                                // Japanese number formatting adds grouping separators, so 1200
                                // becomes "1,200"; a null price entry formats as 0.
                                originalFclPrice.text =
                                    NumberFormat.getInstance(Locale.JAPAN).format(priceInMainEntry?.caseUnitPrice ?: 0)
                                        ?: ""
                                // The strikethrough covers the whole formatted original price,
                                // from index 0 to its length.
                                val text = SpannableString(originalFclPrice.text)
                                text.setSpan(
                                    StrikethroughSpan(),
                                    0,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                originalFclPrice.text = text
                            }
                            // This last expression of the if-branch is the text given to
                            // fclUnitPrice, namely the discounted case price.
                            NumberFormat.getInstance(Locale.JAPAN)
                                .format(priceInMainEntry?.discountCaseUnitPrice ?: 0) ?: ""
                        } else {
                            originalFclPrice.visibility = View.GONE
                            originalFclPriceUnit.visibility = View.GONE
                            NumberFormat.getInstance(Locale.JAPAN)
                                .format(priceInMainEntry?.caseUnitPrice ?: 0) ?: ""
                        }

                    // The unit label fills the per_ format string with the case unit name, or an
                    // empty string when that name is null.
                    val fclUnitText = com.bumptech.glide.AppHelpers.formattedString(R.string.per_, product.caseUnitName.orEmpty())
                    fclUnit.text = fclUnitText
                }

                Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                    singleGroupVis = View.VISIBLE
                    fclGroupVis = View.GONE
                    // A loose product that isLooseUndeliverable reports as true loses its loose
                    // row, while its texts are still set below.
                    if (product.isLooseUndeliverable()) {
                        singleGroupVis = View.GONE
                    }
                    // The loose row follows the same rule as the case row: a strictly lower
                    // discounted loose price inside the window is shown, with the regular price
                    // struck through unless the discount is hidden.
                    singleUnitPrice.text = if (isInDiscount && priceInMainEntry?.let { it.looseUnitPrice > it.discountLooseUnitPrice } == true) {
                        if (gotNoneDiscountPriceSub) {
                            originalSinglePrice.visibility = View.GONE
                            originalSinglePriceUnit.visibility = View.GONE
                        } else {
                            originalSinglePrice.visibility = View.VISIBLE
                            originalSinglePriceUnit.visibility = View.VISIBLE
                            originalSinglePrice.text =
                                NumberFormat.getInstance(Locale.JAPAN).format(priceInMainEntry?.looseUnitPrice ?: 0)
                                    ?: ""
                            val text = SpannableString(originalSinglePrice.text)
                            text.setSpan(
                                StrikethroughSpan(),
                                0,
                                text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            originalSinglePrice.text = text
                        }
                        NumberFormat.getInstance(Locale.JAPAN)
                            .format(priceInMainEntry?.discountLooseUnitPrice ?: 0) ?: ""
                    } else {
                        originalSinglePrice.visibility = View.GONE
                        originalSinglePriceUnit.visibility = View.GONE
                        NumberFormat.getInstance(Locale.JAPAN).format(priceInMainEntry?.looseUnitPrice ?: 0)
                            ?: ""
                    }

                    // The loose unit label uses the same per_ format with the loose unit name.
                    val singleUnitText = com.bumptech.glide.AppHelpers.formattedString(R.string.per_, product.looseUnitName.orEmpty())
                    singleUnit.text = singleUnitText
                }

                // When both rows are offered, each can be hidden on its own by the same two checks
                // used in the single-type branches.
                Cat.CaseLooseType.CASE_LOOSE_TYPE_BOTH -> {
                    singleGroupVis = View.VISIBLE
                    fclGroupVis = View.VISIBLE
                    if (product.isLooseUndeliverable()) {
                        singleGroupVis = View.GONE
                    }
                    if (product.isUnorderableNow()) {
                        fclGroupVis = View.GONE
                    }

                    // The case price here follows exactly the same rules as in the case-only
                    // branch.
                    fclUnitPrice.text =
                        if (isInDiscount && priceInMainEntry?.let { it.caseUnitPrice > it.discountCaseUnitPrice } == true) {
                            if (gotNoneDiscountPriceSub) {
                                originalFclPrice.visibility = View.GONE
                                originalFclPriceUnit.visibility = View.GONE
                            } else {
                                originalFclPrice.visibility = View.VISIBLE
                                originalFclPriceUnit.visibility = View.VISIBLE
                                originalFclPrice.text =
                                    NumberFormat.getInstance(Locale.JAPAN).format(priceInMainEntry?.caseUnitPrice ?: 0)
                                        ?: ""
                                val text = SpannableString(originalFclPrice.text)
                                text.setSpan(
                                    StrikethroughSpan(),
                                    0,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                originalFclPrice.text = text
                            }
                            NumberFormat.getInstance(Locale.JAPAN)
                                .format(priceInMainEntry?.discountCaseUnitPrice ?: 0) ?: ""
                        } else {
                            originalFclPrice.visibility = View.GONE
                            originalFclPriceUnit.visibility = View.GONE
                            NumberFormat.getInstance(Locale.JAPAN)
                                .format(priceInMainEntry?.caseUnitPrice ?: 0) ?: ""
                        }


                    // The loose price here follows exactly the same rules as in the loose-only
                    // branch.
                    singleUnitPrice.text =
                        if (isInDiscount && priceInMainEntry?.let { it.looseUnitPrice > it.discountLooseUnitPrice } == true) {
                            if (gotNoneDiscountPriceSub) {
                                originalSinglePrice.visibility = View.GONE
                                originalSinglePriceUnit.visibility = View.GONE
                            } else {
                                originalSinglePrice.visibility = View.VISIBLE
                                originalSinglePriceUnit.visibility = View.VISIBLE
                                originalSinglePrice.text =
                                    NumberFormat.getInstance(Locale.JAPAN).format(priceInMainEntry?.looseUnitPrice ?: 0)
                                        ?: ""
                                val text = SpannableString(originalSinglePrice.text)
                                text.setSpan(
                                    StrikethroughSpan(),
                                    0,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                originalSinglePrice.text = text
                            }
                            NumberFormat.getInstance(Locale.JAPAN)
                                .format(priceInMainEntry?.discountLooseUnitPrice ?: 0) ?: ""
                        } else {
                            originalSinglePrice.visibility = View.GONE
                            originalSinglePriceUnit.visibility = View.GONE
                            NumberFormat.getInstance(Locale.JAPAN).format(priceInMainEntry?.looseUnitPrice ?: 0)
                                ?: ""
                        }

                    // Both unit labels are set because both rows can be visible.
                    val fclUnitText = com.bumptech.glide.AppHelpers.formattedString(R.string.per_, product.caseUnitName.orEmpty())
                    fclUnit.text = fclUnitText

                    val singleUnitText = com.bumptech.glide.AppHelpers.formattedString(R.string.per_, product.looseUnitName.orEmpty())
                    singleUnit.text = singleUnitText

                }

                else -> {
                    // A null or unrecognised type, including a product with no matching sub entry,
                    // hides both price rows.
                    singleGroupVis = View.GONE
                    fclGroupVis = View.GONE
                }
            }

            // The visibilities are applied once here, after the when has settled them.
            fclGroup.visibility = fclGroupVis
            singleGroup.visibility = singleGroupVis

            // The label and the pink price colours appear only inside the discount window and when
            // the discount is not hidden.
            if (isInDiscount && !gotNoneDiscountPriceSub) {
                limitedTimeOffer.isVisible = true
                limitedTimeOffer.text = SpannedString(SpannableStringBuilder().apply {
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    // The length of the new builder is 0, so the bold span covers just the
                    // limited-time text.
                    val startPos = length
                    append(com.bumptech.glide.AppHelpers.string(R.string.limited_time_price))
                    setSpan(boldSpan, startPos, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    append(" ")
                    val colorSpan = ForegroundColorSpan(com.bumptech.glide.AppHelpers.color(R.color.c_5d646b))
                    // The colour span starts after the appended space, so the space itself is not
                    // coloured.
                    val endPos = length
                    // isInDiscount is true only when an end timestamp exists, so this date is
                    // present here; it is printed as month/day, for example "3/31".
                    append(
                        priceInMainEntry
                            ?.discountPriceEndTimestamp
                            ?.let {
                                DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone()).toString("M/d")
                            }
                    )
                    append(com.bumptech.glide.AppHelpers.string(R.string.limited_time_until))
                    setSpan(colorSpan, endPos, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                })

                // A row turns pink only when its discounted price is strictly below its regular
                // price: loose 1,000 against 800 is pink, while 800 against 800 stays dark. The
                // unit text after it gets the same colour.
                singleUnitPrice.setTextColor(
                    com.bumptech.glide.AppHelpers.color(
                        if ((priceInMainEntry?.looseUnitPrice ?: 0) <= (priceInMainEntry?.discountLooseUnitPrice ?: 0)) {
                            R.color.dark_main
                        } else {
                            R.color.pink_main
                        }
                    )
                )
                singlePriceUnit.setTextColor(
                    com.bumptech.glide.AppHelpers.color(
                        if ((priceInMainEntry?.looseUnitPrice ?: 0) <= (priceInMainEntry?.discountLooseUnitPrice ?: 0)) {
                            R.color.dark_main
                        } else {
                            R.color.pink_main
                        }
                    )
                )
                // The case price and its unit text follow the same comparison, using the case
                // prices.
                fclUnitPrice.setTextColor(
                    com.bumptech.glide.AppHelpers.color(
                        if ((priceInMainEntry?.caseUnitPrice ?: 0) <= (priceInMainEntry?.discountCaseUnitPrice ?: 0)) {
                            R.color.dark_main
                        } else {
                            R.color.pink_main
                        }
                    )
                )
                fclPriceUnit.setTextColor(
                    com.bumptech.glide.AppHelpers.color(
                        if ((priceInMainEntry?.caseUnitPrice ?: 0) <= (priceInMainEntry?.discountCaseUnitPrice ?: 0)) {
                            R.color.dark_main
                        } else {
                            R.color.pink_main
                        }
                    )
                )
            } else {
                // Outside a shown discount, all four price texts go back to the dark colour so
                // that a recycled card does not keep the pink.
                limitedTimeOffer.isVisible = false
                singleUnitPrice.setTextColor(com.bumptech.glide.AppHelpers.color(R.color.dark_main))
                singlePriceUnit.setTextColor(com.bumptech.glide.AppHelpers.color(R.color.dark_main))
                fclUnitPrice.setTextColor(com.bumptech.glide.AppHelpers.color(R.color.dark_main))
                fclPriceUnit.setTextColor(com.bumptech.glide.AppHelpers.color(R.color.dark_main))
            }
            //値引き価格 ここまで

            //店頭セール
            hasCoupon.isVisible = runBlocking { product.checkProductAvailability() }

            //送料0円
            discount.isVisible = product.getHomeDeliveryMmt() != null

            // The height from the previous measure of this root, which may belong to the product
            // bound earlier, is kept so that a change can be detected after the card's content has
            // changed.
            val oldHeight = root.measuredHeight
            val lpWidth = root.layoutParams.width
            // The parent's width is used when the root is already attached; otherwise the root's
            // own width is used, which is 0 before the first layout.
            val availWidth = (root.parent as? View)?.width ?: root.width
            // A fixed layout width is measured exactly; with no known width the measure is
            // unconstrained; MATCH_PARENT fills the known width exactly; anything else, such as
            // WRAP_CONTENT, may use up to that width.
            val widthSpec = when {
                lpWidth >= 0 -> View.MeasureSpec.makeMeasureSpec(lpWidth, View.MeasureSpec.EXACTLY)
                availWidth <= 0 -> View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                lpWidth == ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(availWidth, View.MeasureSpec.EXACTLY)
                else -> View.MeasureSpec.makeMeasureSpec(availWidth, View.MeasureSpec.AT_MOST)
            }
            // An UNSPECIFIED height lets the card report the full height its new content needs.
            root.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // The callback and the relayout happen only on a change, so binding products whose
            // cards have equal heights triggers neither.
            if (oldHeight != root.measuredHeight) {
                afterMeasure(root.measuredHeight)
                // The relayout is posted to the next animation frame rather than requested during
                // the bind.
                root.postOnAnimation {
                    root.requestLayout()
                }
            }
        }
    }

    /**
     * The card is built by hand from the inflated layout, and every required child must exist or
     * creation fails with the missing view's resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed so that the layout params are generated.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_product_carousel, parent, false)
        // 見つからなかったビューのIDを返す
        val missingId = run {
            // Each lookup either yields its view or makes this run block return that view's ID as
            // missingId; only a complete set reaches the holder's return.
            val discount = ViewBindings.findChildViewById<TextView>(itemView, R.id.discount)
                ?: return@run R.id.discount
            val fclGroup = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.fclGroup)
                ?: return@run R.id.fclGroup
            val fclPriceUnit = ViewBindings.findChildViewById<TextView>(itemView, R.id.fclPriceUnit)
                ?: return@run R.id.fclPriceUnit
            val fclUnit = ViewBindings.findChildViewById<TextView>(itemView, R.id.fclUnit)
                ?: return@run R.id.fclUnit
            val fclUnitPrice = ViewBindings.findChildViewById<TextView>(itemView, R.id.fclUnitPrice)
                ?: return@run R.id.fclUnitPrice
            val hasCoupon = ViewBindings.findChildViewById<TextView>(itemView, R.id.hasCoupon)
                ?: return@run R.id.hasCoupon
            val limitedTimeOffer = ViewBindings.findChildViewById<TextView>(itemView, R.id.limitedTimeOffer)
                ?: return@run R.id.limitedTimeOffer
            val newFlag = ViewBindings.findChildViewById<ImageView>(itemView, R.id.newFlag)
                ?: return@run R.id.newFlag
            val oneShotOrderLimitTag = ViewBindings.findChildViewById<TextView>(itemView, R.id.oneShotOrderLimitTag)
                ?: return@run R.id.oneShotOrderLimitTag
            val originalFclPrice = ViewBindings.findChildViewById<TextView>(itemView, R.id.originalFclPrice)
                ?: return@run R.id.originalFclPrice
            val originalFclPriceUnit = ViewBindings.findChildViewById<TextView>(itemView, R.id.originalFclPriceUnit)
                ?: return@run R.id.originalFclPriceUnit
            val originalSinglePrice = ViewBindings.findChildViewById<TextView>(itemView, R.id.originalSinglePrice)
                ?: return@run R.id.originalSinglePrice
            val originalSinglePriceUnit = ViewBindings.findChildViewById<TextView>(itemView, R.id.originalSinglePriceUnit)
                ?: return@run R.id.originalSinglePriceUnit
            val plpImage = ViewBindings.findChildViewById<ImageView>(itemView, R.id.plpImage)
                ?: return@run R.id.plpImage
            // priceGroup must exist even though it is not passed to the binding.
            ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.priceGroup)
                ?: return@run R.id.priceGroup
            val productName = ViewBindings.findChildViewById<TextView>(itemView, R.id.productName)
                ?: return@run R.id.productName
            val productReviewCount = ViewBindings.findChildViewById<TextView>(itemView, R.id.productReviewCount)
                ?: return@run R.id.productReviewCount
            val productReviewGroup = ViewBindings.findChildViewById<Group>(itemView, R.id.product_review_group)
                ?: return@run R.id.product_review_group
            val productReviewStars = ViewBindings.findChildViewById<RatingBar>(itemView, R.id.productReviewStars)
                ?: return@run R.id.productReviewStars
            val singleGroup = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.singleGroup)
                ?: return@run R.id.singleGroup
            val singlePriceUnit = ViewBindings.findChildViewById<TextView>(itemView, R.id.singlePriceUnit)
                ?: return@run R.id.singlePriceUnit
            val singleUnit = ViewBindings.findChildViewById<TextView>(itemView, R.id.singleUnit)
                ?: return@run R.id.singleUnit
            val singleUnitPrice = ViewBindings.findChildViewById<TextView>(itemView, R.id.singleUnitPrice)
                ?: return@run R.id.singleUnitPrice
            val stockStatus = ViewBindings.findChildViewById<TextView>(itemView, R.id.stockStatus)
                ?: return@run R.id.stockStatus
            // tagsGroup is checked the same way and is also not passed to the binding.
            ViewBindings.findChildViewById<Flow>(itemView, R.id.tagsGroup)
                ?: return@run R.id.tagsGroup
            // The item's root view must be a ConstraintLayout, since the cast throws otherwise;
            // the arguments follow the binding constructor's order.
            val binding = ProductCarouselBinding(
                itemView as ConstraintLayout, discount, fclGroup, fclPriceUnit, fclUnit, fclUnitPrice,
                hasCoupon, limitedTimeOffer, newFlag, oneShotOrderLimitTag, originalFclPrice,
                originalFclPriceUnit, originalSinglePrice, originalSinglePriceUnit, plpImage, productName,
                productReviewCount, productReviewGroup, productReviewStars, singleGroup, singlePriceUnit,
                singleUnit, singleUnitPrice, stockStatus
            )
            // This return leaves onCreateViewHolder itself, not just the run block, so the throw
            // below runs only when a view was missing.
            return RowViewHolder(binding)
        }
        // The message names the first missing view by its full resource name, in the order the
        // lookups are made.
        throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(missingId)))
    }

}
