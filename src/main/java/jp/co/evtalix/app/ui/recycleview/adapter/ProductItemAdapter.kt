/*
 * Renders cart items as read-only product rows: image, price with an optional limited-time
 * discount, coupon and delivery badges, an order limit tag, stock or delivery status, quantities
 * and favorite state. Each bind looks up the product's sub entry and price entry for the user's
 * address, falling back to the nationwide entry. Most visibility depends on those two entries. The
 * stock status top margin read at creation is kept so binding can zero it beside the order limit
 * tag and restore it otherwise.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.AppHelpers
import com.google.protobuf.Timestamp
import app.ui.binding.CartItemBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getHomeDeliveryMmt
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.FavoriteProductStore
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import java.text.NumberFormat
import java.util.Locale

// Protobuf timestamp to a DateTime in the app's default zone, at millisecond precision.
private fun Timestamp.toDateTime(): DateTime =
    DateTime(seconds * 1000 + nanos / 1000000, defaultZone())

class ProductItemAdapter : BaseListAdapter() {
    // Top margin of the stock status as inflated from the layout.
    private var stockTopMargin = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val binding = CartItemBinding.inflate(
            LayoutInflater.from(context),
            parent
        )

        // Stored again on every creation; each row inflates the same layout, so the latest value
        // serves all bound rows.
        stockTopMargin = (binding.stockStatus.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val h = holder as SimpleViewHolder
        val i = data as Item?

        val binding: CartItemBinding = h.binding
        binding.divider.visibility = View.GONE
        binding.title.visibility = View.GONE
        // Only the last row hides its bottom line; for example, with 5 items only position 4 hides
        // it.
        binding.bottomLine.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        // For a null item only the divider, title and bottom line are updated, and every other
        // view keeps what an earlier bind set on the recycled row.
        i ?: return

        Glide.with(binding.plpImage)
            .load(i.getImageUrl2())
            .placeholder(R.drawable.ic_product_image_place_holder)
            .into(binding.plpImage)
        val product = i.product
        // The user's area entry, else the nationwide one
        val ps = product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: product.subsMap?.get("AREA_NATIONWIDE")
        binding.newIcon.visibility = if (ps?.isNew == true) View.VISIBLE else View.GONE
        val nf = NumberFormat.getInstance(Locale.JAPAN)
        binding.price.text = nf.format(i.productPrice) ?: ""
        binding.unit.text = AppHelpers.formattedString(R.string.per_, i.unit)

        // False when a discount applies; for example, price 980 against original 1280 gives false,
        // which shows the struck-through original price.
        val priceNotCut = (i.productPrice == i.originalPrice)
        val pp = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: product.pricesMap?.get("AREA_NATIONWIDE")

        val st = pp?.discountPriceStartTimestamp?.toDateTime()
        val ed = pp?.discountPriceEndTimestamp?.toDateTime()
        val n = currentDateTime()
        // With both ends set, the window includes st and ed themselves; with only an end, any time
        // up to ed counts; without an end the offer is never on the board, even if a start is set.
        val board = when {
            st != null && ed != null -> n in st..ed
            ed != null -> n <= ed
            else -> false
        }
        val bargainTermHidden = product.isBargainTermHidden()

        // The offer banner needs all three: being inside the window, not being hidden by
        // isBargainTermHidden, and a price that differs from the original.
        if (board && !bargainTermHidden) {
            if (!priceNotCut) {
                binding.limitedTimeOffer.visibility = View.VISIBLE
                val sb = SpannableStringBuilder()
                sb.append(
                    AppHelpers.string(R.string.limited_time_price),
                    StyleSpan(Typeface.BOLD),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                sb.append(" ")
                val colorSpan = ForegroundColorSpan(AppHelpers.color(R.color.c_5d646b))
                val colorStart = sb.length
                // The label becomes the bold limited price text, a space, then the end date as
                // M/d, such as 3/15, followed by the until text; only the date and until part get
                // the c_5d646b color.
                sb.append(ed?.toString("M/d"))
                sb.append(AppHelpers.string(R.string.limited_time_until))
                sb.setSpan(colorSpan, colorStart, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.limitedTimeOffer.text = SpannedString(sb)
                binding.price.setTextColor(AppHelpers.color(R.color.pink_main))
                binding.priceUnit.setTextColor(AppHelpers.color(R.color.pink_main))
                binding.originalPrice.text = nf.format(i.originalPrice) ?: ""
                // The strikethrough covers the whole formatted original price string.
                val spannable = SpannableString(binding.originalPrice.text)
                spannable.setSpan(
                    StrikethroughSpan(), 0, binding.originalPrice.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.originalPrice.text = spannable
            } else {
                binding.price.setTextColor(AppHelpers.color(R.color.dark_main))
                binding.priceUnit.setTextColor(AppHelpers.color(R.color.dark_main))
                binding.limitedTimeOffer.visibility = View.GONE
            }
            // Inside the window these depend only on priceNotCut, so when the prices match the
            // original price stays hidden.
            binding.originalPrice.visibility = if (!priceNotCut) View.VISIBLE else View.GONE
            binding.originalPriceUnit.visibility = if (!priceNotCut) View.VISIBLE else View.GONE
        } else {
            binding.limitedTimeOffer.visibility = View.GONE
            binding.price.setTextColor(AppHelpers.color(R.color.dark_main))
            binding.priceUnit.setTextColor(AppHelpers.color(R.color.dark_main))
            binding.originalPrice.visibility = View.GONE
            binding.originalPriceUnit.visibility = View.GONE
        }
        // runBlocking holds the binding thread until ItemAvailabilityCheck returns; true shows the
        // coupon badge.
        binding.hasCoupon.visibility =
            if (runBlocking { ItemAvailabilityCheck(i) }) View.VISIBLE else View.GONE
        binding.discount.visibility =
            if (product.getHomeDeliveryMmt() != null) View.VISIBLE else View.GONE
        binding.productName.text = i.getProductName()

        val oneshotOrderLimit = ps?.oneshotOrderLimit
        val oneShotTag = binding.oneShotOrderLimitTag
        // A limit that is missing or below 1 hides the tag; a limit of 3 fills the tag with 3 and
        // the loose unit name, or an empty name when there is none.
        if (oneshotOrderLimit != null && oneshotOrderLimit >= 1) {
            oneShotTag.visibility = View.VISIBLE
            oneShotTag.text = getFormattedString(
                R.string.oneshot_order_limit_tag, oneshotOrderLimit,
                product.looseUnitName ?: ""
            )
        } else oneShotTag.visibility = View.GONE

        val stockStatus = binding.stockStatus
        // Anonymous users never see a stock or delivery status.
        if (LocalUser.isAnonymous) {
            stockStatus.visibility = View.GONE
        } else {
            // The first matching case wins: deferred delivery with a positive lead time, then a
            // reservation that has not yet started, then the stock-based cases for the selected
            // store. An empty string means no status.
            val (str, color) = when {
                ps == null -> Pair("", 0)
                ps.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER &&
                    ps.deliveryLeadTime > 0 ->
                    Pair(AppHelpers.formattedString(R.string.ship_after_x_days, ps.deliveryLeadTime), AppHelpers.color(R.color.c_ba0000))
                ps.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_RESERVATION &&
                    ps.reservationStartDatetime != null &&
                    currentDateTime() < ps.reservationStartDatetime.toDateTime() ->
                    Pair(
                        AppHelpers.formattedString(
                            R.string.reserved_goods_will_be_delivered_after_,
                            ps.reservationStartDatetime.toDateTime().toString("M/d", Locale.JAPAN)
                        ),
                        AppHelpers.color(R.color.c_ba0000)
                    )
                else -> {
                    // Stock of this product at the user's store
                    val stock = UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(product.code) ?: 0
                    // A product missing from the inventory counts as stock 0. Low stock means 0 <
                    // stock < stockThreshold; with a threshold of 5, stock 3 shows the low stock
                    // text and stock 5 falls through to no status.
                    when {
                        ps.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && stock > 0 &&
                            stock < AppConfigProvider.stockThreshold ->
                            Pair(AppHelpers.string(R.string.there_is_not_much_left_in_stock), AppHelpers.color(R.color.c_805c01))
                        // Out of stock with immediate-or-later delivery shows a date of today plus
                        // the lead time; a lead time of 2 shows the day after tomorrow as M/d.
                        ps.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && stock == 0 ->
                            Pair(
                                AppHelpers.formattedString(
                                    R.string.goods_will_be_delivered_after_,
                                    currentDateTime().plusDays(ps.deliveryLeadTime).toString("M/d")
                                ),
                                AppHelpers.color(R.color.c_ba0000)
                            )
                        ps.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && stock > 0 &&
                            stock < AppConfigProvider.stockThreshold ->
                            Pair(AppHelpers.string(R.string.stock_only), AppHelpers.color(R.color.c_805c01))
                        ps.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && stock == 0 ->
                            Pair(AppHelpers.string(R.string.stock_out_status), AppHelpers.color(R.color.c_ba0000))
                        else -> Pair("", 0)
                    }
                }
            }
            // An empty string is the only case paired with color 0, so that color is never applied
            // to a visible status.
            if (str.isEmpty()) stockStatus.visibility = View.GONE
            else {
                stockStatus.visibility = View.VISIBLE
                stockStatus.text = str
                stockStatus.setTextColor(color)
                val m = stockStatus.layoutParams as ViewGroup.MarginLayoutParams
                // The status sits flush under a visible order limit tag and otherwise gets back
                // the margin from the layout; assigning layoutParams again applies the change.
                m.topMargin = if (oneShotTag.visibility == View.VISIBLE) 0 else stockTopMargin
                stockStatus.layoutParams = m
            }
        }

        // The editable quantity and chilled groups stay hidden, and the colon texts show the
        // amounts; the chilled text appears only when chilling is possible.
        binding.quantityGroup.visibility = View.GONE
        binding.chilledProductGroup.visibility = View.GONE
        binding.quantityColon.visibility = View.VISIBLE
        binding.quantityColon.text = getFormattedString(R.string.quantity_colon, i.quantity)
        binding.chilledDeliveryColon.visibility = if (i.isChillingPossible) View.VISIBLE else View.GONE
        binding.chilledDeliveryColon.text =
            getFormattedString(R.string.chilled_delivery_colon, i.chilledQuantity)
        val favoritesList = FavoriteProductStore.favoriteProducts
        // The favorite button is selected when the store contains the product code.
        binding.addToFavorite.isSelected =
            FavoriteProductStore.containsProduct(product.code)
    }
}
