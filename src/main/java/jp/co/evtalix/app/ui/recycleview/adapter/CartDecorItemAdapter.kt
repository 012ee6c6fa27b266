/*
 * Binds each shopping-cart row: a DecorItem is drawn into a CartItemBinding with its header,
 * image, price, limited-time discount, order-limit tag, stock or delivery status, quantity
 * pickers, error text, under-stock hint and favorite state. Most values are resolved at bind time
 * from shared singletons (UserAddrProvider for area and store inventory, AppConfigProvider for
 * thresholds and limits, LocalUser, FavoriteProductStore), so rebinding a row picks up their
 * current state. Because rows are recycled, every branch that shows or recolors a view has a
 * matching branch that hides or resets it. User actions leave through primaryAdapter on a tap and
 * through MenuCallback when a quantity is picked, and the companion helpers build the picker
 * options and the enabled or dimmed state.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.graphics.Typeface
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
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.CartItemBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.ktx.getCaseOrderLimit
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime as getCurrentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as getDefaultZone
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getHomeDeliveryMmt
import jp.co.evtalix.app.ktx.getLooseOrderLimit
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.cart.getItemStatus
import jp.co.evtalix.app.model.cart.productCode
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.cart.CartActionHandler
import jp.co.evtalix.app.ui.home.MenuCallback
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.InputLayoutState
import jp.co.evtalix.app.utils.FavoriteProductStore
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import java.text.NumberFormat
import java.util.Locale

/**
 * List adapter for cart rows; every item it binds is expected to be a DecorItem.
 */
class CartDecorItemAdapter :
    BaseListAdapter() {

    /**
     * When false, the chilled-quantity picker is disabled and dimmed on every row, even for
     * deliverable items that are in stock.
     */
    var chilledEnabled = false

    /**
     * Called with the row's DecorItem when the product click area is tapped; if it is null, taps
     * do nothing.
     */
    var primaryAdapter: CartActionHandler? = null

    var secondaryAdapter: CartActionHandler? = null

    var onQuantityChanged: ((Boolean) -> Unit)? = null

    var onSelectionChanged: ((Int) -> Unit)? = null

    /**
     * Every view type gets the same row layout; viewType is not read.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val binding = CartItemBinding.inflate(LayoutInflater.from(context), parent)
        return SimpleItemViewHolder(binding)
    }

    /**
     * The holder must be a SimpleItemViewHolder, or the cast throws. A null item skips all
     * binding, so the recycled view keeps whatever it last showed.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val vh = holder as SimpleItemViewHolder
        val decorItem = item as DecorItem?
        val binding = vh.binding
        if (decorItem != null) {
            // The divider appears only above the first row of a group. The bottom line uses
            // INVISIBLE rather than GONE, so its space stays reserved.
            binding.divider.visibility = if (decorItem.isFirst) View.VISIBLE else View.GONE
            binding.bottomLine.visibility = if (decorItem.hasBottomLine) View.VISIBLE else View.INVISIBLE

            if (decorItem.title.isEmpty()) {
                binding.title.visibility = View.GONE
            } else {
                binding.title.apply {
                    visibility = View.VISIBLE
                    text = decorItem.title
                }
            }

            // Entries are looked up for the user's area first, then for the nationwide area
            val newIconSub = decorItem.item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: decorItem.item.product.subsMap?.get("AREA_NATIONWIDE")
            // The "new" badge needs a resolved sub whose isNew is true; a missing subsMap or a
            // missing area entry both hide it.
            binding.newIcon.isVisible = newIconSub?.isNew ?: false

            // The placeholder is shown while the image loads.
            Glide.with(binding.plpImage)
                .load(decorItem.item.getImageUrl2())
                .placeholder(R.drawable.ic_product_image_place_holder)
                .into(binding.plpImage)

            // Japanese-locale grouping, so a price of 1280 is shown as "1,280".
            val formattedPrice = NumberFormat.getInstance(Locale.JAPAN).format(decorItem.item.productPrice) ?: ""
            binding.price.text = formattedPrice
            binding.unit.text = getFormattedString(R.string.per_, decorItem.item.unit)
            // Decides below whether a struck-through original price is shown next to the current
            // price.
            val isEqualPrice = decorItem.item.productPrice == decorItem.item.originalPrice

            val subPrice = decorItem.item.product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: decorItem.item.product.pricesMap?.get("AREA_NATIONWIDE")

            // Timestamps come as seconds plus nanos and are turned into epoch milliseconds;
            // seconds 10 with nanos 250,000,000 gives 10,250 ms.
            val startDateTime = subPrice?.discountPriceStartTimestamp?.let {
                DateTime(it.seconds * 1000 + it.nanos / 1000000, getDefaultZone())
            }

            val endDateTime = subPrice?.discountPriceEndTimestamp?.let {
                DateTime(it.seconds * 1000 + it.nanos / 1000000, getDefaultZone())
            }

            val currentDateTime = getCurrentDateTime()

            val itemItem = binding.limitedTimeOffer
            val itemOriginalPriceUnit = binding.originalPriceUnit
            val itemOriginalPrice = binding.originalPrice

            // Both bounds are inclusive. With only an end, any time up to the end counts as in the
            // period. With only a start, or with neither bound, the period is never active.
            val isLimitedPeriod = when {
                startDateTime != null && endDateTime != null -> {
                    currentDateTime >= startDateTime && currentDateTime <= endDateTime
                }

                endDateTime != null -> currentDateTime <= endDateTime
                else -> false
            }

            // The discount label needs an active period and terms that are not hidden. Inside this
            // branch, the label is shown only when the price actually differs from the original.
            if (isLimitedPeriod && !decorItem.item.product.isBargainTermHidden()) {
                if (!isEqualPrice) {
                    itemItem.visibility = View.VISIBLE

                    val limitedTimePrice = getResourceString(R.string.limited_time_price
                    )
                    // Takes the discount end from the same area lookup and formats it as month/day
                    // without padding, so day 5 of month 3 reads "3/5".
                    val untilDate = (decorItem.item.product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: decorItem.item.product.pricesMap?.get("AREA_NATIONWIDE"))
                        ?.discountPriceEndTimestamp?.let { timestamp ->
                            DateTime(
                                timestamp.seconds * 1000 + timestamp.nanos / 1000000,
                                getDefaultZone()
                            )
                        }?.toString("M/d")
                    val untilText = getResourceString(R.string.limited_time_until)

                    // Builds the label as the bold limited-time text, a space, then the end date
                    // and the "until" text in a second color. Each start index is read from length
                    // before appending, so each span covers only its own part.
                    itemItem.text = SpannedString(SpannableStringBuilder().apply {
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val startIndex = length
                        append(limitedTimePrice)
                        setSpan(
                            boldSpan,
                            startIndex,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        append(" ")

                        val colorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(binding.root.context, R.color.c_5d646b)
                        )
                        val colorStartIndex = length
                        append(untilDate)
                        append(untilText)
                        setSpan(
                            colorSpan,
                            colorStartIndex,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    })

                    // Discounted rows show the price in pink_main; every other path resets it to
                    // dark_main.
                    binding.price.setTextColor(ContextCompat.getColor(binding.root.context, R.color.pink_main))
                    binding.priceUnit.setTextColor(ContextCompat.getColor(binding.root.context, R.color.pink_main))

                    val formattedOriginalPrice =
                        NumberFormat.getInstance(Locale.JAPAN).format(decorItem.item.originalPrice) ?: ""
                    itemOriginalPrice.text = formattedOriginalPrice

                    // The strikethrough covers the whole formatted original price, from index 0 to
                    // its length.
                    val strikeThroughText = itemOriginalPrice.text
                    val spannableString = SpannableString(strikeThroughText)
                    spannableString.setSpan(
                        StrikethroughSpan(),
                        0,
                        strikeThroughText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    itemOriginalPrice.text = spannableString
                } else {
                    // Resets the colors explicitly, because a recycled view may still carry the
                    // pink from an earlier discounted row.
                    binding.price.setTextColor(ContextCompat.getColor(binding.root.context, R.color.dark_main))
                    binding.priceUnit.setTextColor(ContextCompat.getColor(binding.root.context, R.color.dark_main))
                    itemItem.visibility = View.GONE
                }

                // Applies in both inner branches: the original price and its unit appear only when
                // the two prices differ.
                itemOriginalPrice.isVisible = !isEqualPrice
                itemOriginalPriceUnit.isVisible = !isEqualPrice

            } else {
                // Period inactive or terms hidden: the label, the original price and the discount
                // colors are all cleared.
                itemItem.visibility = View.GONE
                binding.price.setTextColor(ContextCompat.getColor(binding.root.context, R.color.dark_main))
                binding.priceUnit.setTextColor(ContextCompat.getColor(binding.root.context, R.color.dark_main))
                itemOriginalPrice.visibility = View.GONE
                itemOriginalPriceUnit.visibility = View.GONE
            }

            // runBlocking waits on the calling thread until checkProductAvailability returns, then
            // that result sets the coupon badge.
            binding.hasCoupon.isVisible = runBlocking { decorItem.item.product.checkProductAvailability() }
            // The discount badge is shown whenever getHomeDeliveryMmt returns any non-null value.
            binding.discount.isVisible = decorItem.item.product.getHomeDeliveryMmt() != null

            binding.productName.text = decorItem.item.getProductName()

            val oneshotOrderLimitTag = binding.oneShotOrderLimitTag
            // A limit of 1 or more shows the tag with the limit and the loose unit name (empty if
            // absent). A missing, zero or negative limit hides it.
            val oneshotOrderLimit = (decorItem.item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: decorItem.item.product.subsMap?.get("AREA_NATIONWIDE"))?.oneshotOrderLimit
            if (oneshotOrderLimit != null && oneshotOrderLimit >= 1) {
                oneshotOrderLimitTag.visibility = View.VISIBLE
                val unit = decorItem.item.product.looseUnitName
                oneshotOrderLimitTag.text = getFormattedString(
                    R.string.oneshot_order_limit_tag,
                    oneshotOrderLimit, unit ?: ""
                )
            } else {
                oneshotOrderLimitTag.visibility = View.GONE
            }

            // Returns the text and color of the first rule that matches, in this order: later
            // delivery with a positive lead time, a reservation that has not started yet, low or
            // zero stock for immediate-or-later items, then low or zero stock for
            // immediate-when-in-stock items. Empty text with color 0 means no status, and the
            // caller hides the view.
            fun getStockStatusAndColor(
                subSelected: Cat.ProductSub?,
                product: Cat.Product
            ): Pair<String, Int> {
                // Without a resolved sub there is no delivery type to judge, so no status is
                // returned.
                if (subSelected == null) return "" to 0

                if (subSelected.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER && subSelected.deliveryLeadTime > 0) {
                    val deliveryText =
                        getFormattedString(R.string.ship_after_x_days, subSelected.deliveryLeadTime)
                    val deliveryColor = ContextCompat.getColor(binding.root.context, R.color.c_ba0000)
                    return deliveryText to deliveryColor
                }

                // Once the reservation start has passed, the later stock rules can't match a
                // reservation type, so the result is empty.
                if (subSelected.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_RESERVATION && subSelected.reservationStartDatetime != null) {
                    val currentDateTime = getCurrentDateTime()
                    val reservationStartDateTime = subSelected.reservationStartDatetime

                    if (currentDateTime < DateTime(
                            reservationStartDateTime.seconds * 1000 + reservationStartDateTime.nanos / 1000000,
                            getDefaultZone()
                        )
                    ) {
                        val reservationDate = DateTime(
                            reservationStartDateTime.seconds * 1000 + reservationStartDateTime.nanos / 1000000,
                            getDefaultZone()
                        ).toString("M/d", Locale.JAPAN)

                        val reservationText = getFormattedString(
                            R.string.reserved_goods_will_be_delivered_after_,
                            reservationDate
                        )
                        val reservationColor = ContextCompat.getColor(binding.root.context, R.color.c_ba0000)
                        return reservationText to reservationColor
                    }
                }

                // A product missing from the selected store's inventory, or no selected store at
                // all, counts as 0 and is treated as out of stock.
                val stockQuantity = UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(product.code) ?: 0

                // Low stock means strictly between 0 and the threshold: with a threshold of 5, a
                // stock of 3 shows the message but 5 does not.
                if (subSelected.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && stockQuantity > 0 && stockQuantity < AppConfigProvider.stockThreshold) {
                    val stockText = getResourceString(R.string.there_is_not_much_left_in_stock)
                    val stockColor = ContextCompat.getColor(binding.root.context, R.color.c_805c01)
                    return stockText to stockColor
                }

                if (subSelected.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && stockQuantity == 0) {
                    // The date is today plus the lead time, so a lead time of 3 gives the date
                    // three days ahead.
                    val outOfStockText = getFormattedString(
                        R.string.goods_will_be_delivered_after_,
                        getCurrentDateTime().plusDays(subSelected.deliveryLeadTime)
                            .toString("M/d")
                    )
                    val outOfStockColor = ContextCompat.getColor(binding.root.context, R.color.c_ba0000)
                    return outOfStockText to outOfStockColor
                }

                if (subSelected.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && stockQuantity > 0 && stockQuantity < AppConfigProvider.stockThreshold) {
                    val stockOnlyText = getResourceString(R.string.stock_only)
                    val stockOnlyColor = ContextCompat.getColor(binding.root.context, R.color.c_805c01)
                    return stockOnlyText to stockOnlyColor
                }

                if (subSelected.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && stockQuantity == 0) {
                    val outOfStockText = getResourceString(R.string.stock_out_status)
                    val outOfStockColor = ContextCompat.getColor(binding.root.context, R.color.c_ba0000)
                    return outOfStockText to outOfStockColor
                }

                return "" to 0
            }

            // Stock status is hidden for anonymous users
            val isAnonymous = LocalUser.isAnonymous

            // Anonymous users never see a stock status. Signed-in users see it only when a rule in
            // getStockStatusAndColor matched.
            val itemStockStatus = binding.stockStatus
            if (isAnonymous) {
                itemStockStatus.visibility = View.GONE
            } else {
                // Determine the ProductSub for the product
                val subSelected =
                    decorItem.item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: decorItem.item.product.subsMap?.get("AREA_NATIONWIDE")

                // Get stock status and color
                val (stockStatus, color) = getStockStatusAndColor(
                    subSelected,
                    decorItem.item.product
                )

                // Handle stock status visibility and text color
                if (stockStatus.isEmpty()) {
                    itemStockStatus.visibility = View.GONE
                } else {
                    itemStockStatus.visibility = View.VISIBLE
                    itemStockStatus.text = stockStatus
                    itemStockStatus.setTextColor(color)
                    // When the order-limit tag is shown, the status keeps VISIBLE but its height
                    // is collapsed to 0. The original height is stored in the view tag only once,
                    // so a later collapse can't overwrite it with 0, and a later bind without the
                    // tag restores it.
                    if (oneshotOrderLimitTag.isVisible) {
                        val layoutParams = itemStockStatus.layoutParams
                        if (itemStockStatus.tag == null) itemStockStatus.tag = layoutParams.height
                        layoutParams.height = 0
                        itemStockStatus.layoutParams = layoutParams
                    } else {
                        (itemStockStatus.tag as? Int)?.let { originalHeight ->
                            val layoutParams = itemStockStatus.layoutParams
                            layoutParams.height = originalHeight
                            itemStockStatus.layoutParams = layoutParams
                        }
                    }
                }
            }

            // The quantity picker is always shown and both colon labels are always hidden,
            // whatever the item state.
            binding.quantityGroup.visibility = View.VISIBLE
            binding.quantityColon.visibility = View.GONE
            binding.chilledDeliveryColon.visibility = View.GONE
            val quantityString = decorItem.item.quantity.toString()

            // The picker state is created once per view with Int options and reused on rebinds.
            // Its selections, current value and callback are refreshed on every bind, so a
            // recycled view never keeps the previous row's values.
            binding.quantity.apply {
                text = quantityString
                if (builder == null) {
                    builder = InputLayoutState(Int::class.javaObjectType)
                }
                val config = builder
                if (config != null) {
                    config.selections =
                        getQuantityOptions(
                            decorItem.item.caseLooseType,
                            decorItem.item
                        )
                    config.currentSelection = decorItem.item.quantity
                    // A picked quantity is handed to a MenuCallback that carries this row's item,
                    // binding, picker state, this adapter and the bound position.
                    config.onSelected = { selection ->
                        MenuCallback(decorItem, binding, config, this@CartDecorItemAdapter, position, 1).invoke(selection)
                    }
                    config.validateConfig()
                }
            }
            // The chilled group and its picker are bound only for items that can be chilled.
            binding.chilledProductGroup.visibility =
                if (decorItem.item.isChillingPossible) View.VISIBLE else View.GONE
            if (decorItem.item.isChillingPossible) {
                val builder = binding.chilledProductCount
                builder.text = decorItem.item.chilledQuantity
                builder.bindQuantitySelections(decorItem)
            }

            // Only the message part of the status is used. It is shown only when it is non-blank,
            // and a non-null message also suppresses the under-stock hint below.
            val (_, msg) = decorItem.getItemStatus()
            binding.errorMessage.apply {
                isVisible = msg?.isNotBlank() == true
                text = msg
            }

            // Stock-out or undeliverable items get a disabled, dimmed quantity picker. The chilled
            // picker is also disabled whenever chilling is turned off for the adapter.
            setViewsEnabled(
                decorItem.stockOut || !decorItem.item.isDeliverable, binding.quantityTitle,
                binding.quantity
            )
            setViewsEnabled(
                (decorItem.stockOut || !decorItem.item.isDeliverable) || !chilledEnabled,
                binding.chilledProductTitle,
                binding.chilledProductCount
            )

            // The hint is considered only for in-stock, non-reservation rows without an error
            // message. A row with no resolved sub also passes, because its null delivery type is
            // not RESERVATION.
            if (!decorItem.stockOut && (decorItem.item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: decorItem.item.product.subsMap?.get("AREA_NATIONWIDE"))
                    ?.deliveryType != Cat.DeliveryType.DELIVERY_TYPE_RESERVATION && msg == null
            ) {
                if ((decorItem.item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                        ?: decorItem.item.product.subsMap?.get("AREA_NATIONWIDE"))
                        ?.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER
                ) {
                    val stockQuantity =
                        UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(decorItem.item.product.code)
                            ?: 0

                    // The hint appears when the ordered total exceeds store stock; a total of 5
                    // against a stock of 3 shows it.
                    if (decorItem.item.totalQuantity > stockQuantity) {
                        binding.hintsGroup.visibility = View.VISIBLE
                    } else {
                        binding.hintsGroup.visibility = View.GONE
                    }

                    // For CASE items, stock in loose units is divided by the units per case,
                    // rounding down. For example, 25 pieces at 12 per case gives 2. An unspecified
                    // type shows the loose count, and UNRECOGNIZED shows 0.
                    val stock = when (decorItem.item.caseLooseType) {
                        // The division is integer division, and it needs a non-zero
                        // product.quantity, or it throws.
                        Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                            stockQuantity / decorItem.item.product.quantity
                        }

                        Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE, Ord.CaseLooseType.CASE_LOOSE_TYPE_UNSPECIFIED -> stockQuantity
                        Ord.CaseLooseType.UNRECOGNIZED -> 0
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // The lead time is read by the selected area name, then the nationwide entry,
                    // and defaults to 0. The message joins the stock count with the item unit,
                    // such as "2" followed by the unit.
                    val deliveryLeadTime = (decorItem.item.product.subsMap?.get(UserAddrProvider.selectedAreaName)
                        ?: decorItem.item.product.subsMap?.get("AREA_NATIONWIDE"))
                        ?.deliveryLeadTime ?: 0
                    binding.underStockMessage.text = getFormattedString(
                        R.string.under_stock_message,
                        "$stock${decorItem.item.unit}",
                        deliveryLeadTime
                    )
                } else {
                    binding.hintsGroup.visibility = View.GONE
                }
            } else {
                binding.hintsGroup.visibility = View.GONE
            }

            binding.productItemClickArea.setOnClickCallback {
                primaryAdapter?.invoke(decorItem)
            }

            val favoriteProducts = FavoriteProductStore.favoriteProducts
            // The favorite button is shown as selected when the store contains this row's product
            // code.
            val isProductFavorite = FavoriteProductStore.containsProduct(decorItem.productCode)
            binding.addToFavorite.isSelected = isProductFavorite
        }
    }

    companion object {

        /**
         * Fills the chilled picker with strings. For LOOSE items it lists configured amounts below
         * the current quantity and then the quantity itself. Otherwise it lists amounts up to the
         * case size in the loose unit, then 1 to the quantity in the item unit. With amounts [0,
         * 6, 12, 24], a case size of 12 and a quantity of 2, this gives the not-specified label, 6
         * and 12 in the loose unit, then 1 and 2 in the item unit.
         */
        fun InputLayout.bindQuantitySelections(item: DecorItem) {
            if (builder == null) {
                builder = InputLayoutState(String::class.java)
            }
            val config = builder
            if (config != null) {
                val maxQuantity = item.item.quantity
                val caseQuantity = item.item.product.quantity
                val initialUnit = item.item.unit
                val currentUnit = item.item.caseLooseType
                val looseUnit = item.item.product.looseUnitName
                val quantityList = AppConfigProvider.getChilledListQuantities(currentUnit)
                val selections: MutableList<String?> = mutableListOf()
                if (currentUnit == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE) {
                    for (quantity in quantityList) {
                        // The loop stops at the first amount that reaches the limit, so it relies
                        // on the configured amounts being ascending; any smaller value after that
                        // point is skipped.
                        if (quantity >= maxQuantity) {
                            break
                        }
                        // An amount of 0 becomes the localized "not specified" choice rather than
                        // a count.
                        if (quantity == 0) {
                            selections += getResourceString(R.string.not_specified)
                        } else {
                            selections += "$quantity$initialUnit"
                        }
                    }
                    selections += "$maxQuantity$initialUnit"
                } else {
                    for (quantity in quantityList) {
                        if (quantity > caseQuantity) {
                            break
                        }
                        if (quantity == 0) {
                            selections += getResourceString(R.string.not_specified)
                        } else {
                            selections += "$quantity${looseUnit}"
                        }
                    }

                    // A quantity of 0 makes this range empty, so only the loose amounts are
                    // offered.
                    for (quantity in 1..maxQuantity) {
                        selections += "$quantity${initialUnit}"
                    }
                }
                config.selections = selections
                // The current choice is the view's existing text, and picking an option writes
                // that string straight back into the view.
                config.currentSelection = this.text
                config.onSelected = { selection ->
                    text = selection as String
                }
                config.validateConfig()
            }
        }

        /**
         * Returns the choices 1 through the maximum. Case and loose limits are raised to at least
         * the current quantity, so it stays selectable: with a limit of 10 and a quantity of 12,
         * the choices are 1 to 12. A maximum below 1 yields an empty list.
         */
        fun getQuantityOptions(
            unit: Ord.CaseLooseType,
            item: Item
        ): List<Int> {
            val max = when (unit) {
                Ord.CaseLooseType.CASE_LOOSE_TYPE_UNSPECIFIED -> AppConfigProvider.cartAddLimit

                Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                    maxOf(item.product.getCaseOrderLimit(), item.quantity)
                }

                Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                    maxOf(item.product.getLooseOrderLimit(), item.quantity)
                }
                else -> AppConfigProvider.cartAddLimit
            }

            return if (unit == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE) {
                (1..max).toList()
            } else {
                (1..max).toList()
            }
        }

        /**
         * True disables each view and sets its alpha to 0.5. False enables it again and restores
         * full opacity, which is needed for recycled views.
         */
        fun setViewsEnabled(isStockOut: Boolean, vararg views: View) {
            views.forEach { view ->
                view.isEnabled = !isStockOut
                if (isStockOut) {
                    view.alpha = 0.5f
                } else {
                    view.alpha = 1.0f
                }
            }
        }
    }
}
