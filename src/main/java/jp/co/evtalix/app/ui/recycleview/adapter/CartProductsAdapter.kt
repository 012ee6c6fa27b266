/*
 * Binds each cart row, a DecorItem, into a CartItemBinding: the delivery-slot picker on the first
 * row of a date group, then image, price and limited-time discount, coupon and discount badges,
 * order limit, stock status, quantities and favorite state. Slot lists use one HomeSlotListAdapter
 * per DateKey, cached in slotAdapters by slotAdapterFor during binding, and their scroll position
 * is kept per date through vm.uiStateByDate. A slot tap travels from the cached adapter's callback
 * through dispatchViewHolderEvent to pdfHelper as EVT_UNSELECT_SLOT. updateSlotDate changes a
 * group's start date, clears its period and scroll state, refills that date's slot list and
 * rebinds the group's row.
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
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import handlers.ItemClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.AppHelpers
import app.ui.binding.CartItemBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.findPeriodsOnDate
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getHomeDeliveryMmt
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isBargainTermHidden
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DateKey
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.productCode
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.auth.ActionHandler
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.order.OrderSlotViewModel
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.FavoriteProductStore
import kotlinx.coroutines.runBlocking
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.DateTime

/**
 * Every row uses one view type; nearly each bind step sets both the shown and hidden state of a
 * view, because holders are recycled and would otherwise keep another product's state.
 */
class CartProductsAdapter(
    val vm: OrderSlotViewModel,
) : BaseListAdapter() {

    /**
     * Slot adapters keyed by date, in insertion order; nothing in this class removes entries, so a
     * date's adapter and its selectedPeriod survive rebinds of its row.
     */
    val slotAdapters = LinkedHashMap<DateKey, HomeSlotListAdapter>()
    /**
     * Receives every event from dispatchViewHolderEvent; while null those events are dropped.
     */
    var pdfHelper: ViewHolderEventListener? = null

    // Takes the date picker tapped and the group's first row (ActionHandler kind 9).
    var datePickListener: ((InputLayout, DecorItem) -> Unit)? = null

    /**
     * Holders are always ItemViewHolder3, which onBindViewHolder casts to without a check.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder =
        ItemViewHolder3(CartItemBinding.inflate(LayoutInflater.from(context), parent))

    /**
     * A value that is not a DecorItem returns at once and leaves the holder showing whatever it
     * last bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, value: Any?) {
        value as? DecorItem ?: return
        val binding = (holder as ItemViewHolder3).binding
        val item = value.item

        // The divider marks the start of a group; the bottom line uses isInvisible so the row
        // keeps its height when the line is hidden.
        binding.divider.isVisible = value.isFirst
        binding.bottomLine.isInvisible = !value.hasBottomLine

        // The slot picker only shows on the first row of a group, and only when there are slot
        // selections and the group's date has a start time. The else branch hides all slot views
        // so a recycled holder does not keep them.
        if (value.isFirst && vm.selectionMap.isNotEmpty() && item.dateKey in vm.startTimeByDate) {
            val dateKey = item.dateKey
            // The date picker hands ActionHandler this adapter, kind 9, the binding and the row.
            binding.datePicker.setOnViewClickListener { ActionHandler(this, 9, binding, value)(it) }
            // The containment check above already passed, so this only skips a date whose stored
            // start time is null.
            vm.startTimeByDate[dateKey]?.let { startDateTime ->
                binding.slotsGroup.isVisible = true
                binding.datePicker.text = (
                    startDateTime.run {
                        // Only the calendar day is compared, so any start time later today still
                        // gets the today prefix before the "M/d (E)" label, with the weekday
                        // written for Locale.JAPAN.
                        if (AppDateTimes.currentDateTime().toLocalDate() == toLocalDate()) {
                            getResourceString(R.string.today) + " " + toString("M/d (E)", Locale.JAPAN)
                        } else {
                            toString("M/d (E)", Locale.JAPAN)
                        }
                    }
                )
                // The callback looks up the row index from dateKey when a slot is tapped rather
                // than capturing this position; data is the tapped period, or null when pos is
                // outside the current list. It only takes effect when this call creates the
                // adapter.
                val slotAdapter = slotAdapterFor(dateKey, startDateTime) { slots, _, pos ->
                    val index = vm.indexOfDecor(dateKey)
                    dispatchViewHolderEvent(
                        eventId = EVT_UNSELECT_SLOT, dataIndex = index, viewIndex = pos as Int,
                        data = (slots as BaseListAdapter).currentList.getOrNull(pos)
                    )
                }
                binding.slotsRv.run {
                    val ctx = context
                    // All three spacings are 8dp converted to pixels for this device.
                    val edgePadding = 8.dpToPx().toInt()
                    val slotGap = 8.dpToPx().toInt()
                    val rowGap = 8.dpToPx().toInt()
                    layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
                    // Decorations are cleared before one is added so repeated binds of the same
                    // view do not stack spacing.
                    repeat(itemDecorationCount) { removeItemDecorationAt(it) }
                    addItemDecoration(
                        SlotSpacingDecoration(
                            edgePadding = edgePadding,
                            slotGap = slotGap,
                            rowGap = rowGap,
                            spanCount = 8,
                        )
                    )
                    // The cached adapter is attached, so a rebound row shows the same list and
                    // selection as before.
                    adapter = slotAdapter

                    // A date with no saved UI state starts at position 0 with offset 0, the start
                    // of the list.
                    val scrollPos = vm.uiStateByDate[dateKey]?.slotsRvScrollPosition ?: 0
                    val scrollOffset = vm.uiStateByDate[dateKey]?.slotsRvScrollOffset ?: 0
                    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        scrollPos,
                        scrollOffset
                    )
                    // The listener is tied to this dateKey so scroll state is tracked per date; a
                    // rebound row drops the listener of its last bind.
                    clearOnScrollListeners()
                    // The listener reports scrolling to this adapter under dateKey, which is how
                    // the position restored above is saved.
                    addOnScrollListener(SlotScrollListener(this@CartProductsAdapter, dateKey))
                }
                // Missing UI state counts as false, so the errors stay hidden until a state entry
                // sets them.
                binding.slotEmptyError.isVisible =
                    vm.uiStateByDate[dateKey]?.unselectSlotErrorVisible == true
                // The different-slot error is also hidden whenever vm.useAltCart is true.
                binding.slotDiffError.isVisible =
                    vm.uiStateByDate[dateKey]?.differentSlotErrorVisible == true && !vm.useAltCart
            }
        } else {
            binding.slotsGroup.isVisible = false
            binding.slotEmptyError.isVisible = false
            binding.slotDiffError.isVisible = false
        }
        // don't render blank title
        if (value.title.isEmpty()) {
            binding.title.isVisible = false
        } else {
            binding.title.isVisible = true
            binding.title.text = value.title
        }

        // Sub for the user's area, falling back to the nationwide one
        val newIconSub = item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: item.product.subsMap?.get("AREA_NATIONWIDE")
        // A missing sub or a false isNew hides the new icon.
        binding.newIcon.isVisible = newIconSub?.isNew == true

        // The placeholder shows until the image URL loads and also covers the recycled holder's
        // old image.
        Glide.with(binding.plpImage)
            .load(value.item.getImageUrl2())
            .placeholder(R.drawable.ic_product_image_place_holder)
            .into(binding.plpImage)

        // Price formatted with comma
        binding.price.text = NumberFormat
            .getInstance(Locale.JAPAN).format(value.item.productPrice).orEmpty()

        // The unit label is formatted from the per_ string resource with the item's unit.
        binding.unit.text = AppHelpers.formattedString(R.string.per_, value.item.unit)

        // Price data uses the same lookup as the new icon: the user's area first, then the
        // nationwide entry.
        val priceBean = item.product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: item.product.pricesMap?.get("AREA_NATIONWIDE")
        val discountPriceStartTime = priceBean?.discountPriceStartTimestamp
        val discountPriceEndTime = priceBean?.discountPriceEndTimestamp
        // A timestamp of seconds and nanos becomes epoch milliseconds; for example seconds 10 and
        // nanos 500000000 give 10500 ms.
        val startTime = discountPriceStartTime?.let {
            DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
        }
        val endTime = discountPriceEndTime?.let {
            DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
        }

        val now = AppDateTimes.currentDateTime()

        // With both ends known the window is inclusive at each end, so a time equal to the end
        // timestamp still counts as within the bargain.
        val isBargainPeriod = if (startTime != null && endTime != null) {
            now >= startTime && now <= endTime
        } else {
            // Nếu startTime hoặc endTime là null, thì chỉ check endTime
            endTime != null && now <= endTime
        }
        // A hidden bargain term overrides an active period and takes the first branch below.
        val isHidden = item.product.isBargainTermHidden()
        val isPriceEqual = value.item.productPrice == value.item.originalPrice

        // Outside the bargain, or when it is hidden, prices use the normal color and the original
        // price is hidden.
        if (!isBargainPeriod || isHidden) {
            binding.limitedTimeOffer.isVisible = false
            binding.price.setTextColor(AppHelpers.color(R.color.dark_main))
            binding.priceUnit.setTextColor(AppHelpers.color(R.color.dark_main))
            binding.originalPrice.isVisible = false
            binding.originalPriceUnit.isVisible = false
        } else {
            // During a bargain with equal prices, no offer label is shown and the original price
            // is hidden below.
            if (isPriceEqual) {
                binding.price.setTextColor(AppHelpers.color(R.color.dark_main))
                binding.priceUnit.setTextColor(AppHelpers.color(R.color.dark_main))
                binding.limitedTimeOffer.isVisible = false
            } else {
                binding.limitedTimeOffer.isVisible = true
                val product = item.product
                // The label is built as a bold limited-time title, a space, then the end date and
                // the until text in a gray color.
                val text = SpannableStringBuilder()

                // The bold span covers only the text appended in this call, starting from the
                // builder's length before the append.
                fun appendBold(text: SpannableStringBuilder, message: String) {
                    val foregroundSpan = StyleSpan(Typeface.BOLD)
                    val startIndex = text.length
                    text.append(message)
                    text.setSpan(foregroundSpan, startIndex, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                appendBold(text, AppHelpers.string(R.string.limited_time_price))
                text.append(" ")
                val color = AppHelpers.color(R.color.c_5d646b)
                val colorSpan = ForegroundColorSpan(color)
                val colorStart = text.length
                // Repeats the area lookup to read the end timestamp for the label.
                val endPrice = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product.pricesMap?.get("AREA_NATIONWIDE")
                val endTimestamp = endPrice?.discountPriceEndTimestamp
                val endDate = endTimestamp?.let {
                    DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
                }
                text.append(endDate?.toString("M/d"))
                text.append(AppHelpers.string(R.string.limited_time_until))
                // The gray span runs from just after the space to the end, covering the date and
                // the until text.
                text.setSpan(colorSpan, colorStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.limitedTimeOffer.text = SpannedString(text)
                binding.price.setTextColor(AppHelpers.color(R.color.pink_main))
                binding.priceUnit.setTextColor(AppHelpers.color(R.color.pink_main))
                // The original price is formatted with grouping and then wrapped so a
                // strikethrough covers all of its characters.
                binding.originalPrice.text = NumberFormat
                    .getInstance(Locale.JAPAN).format(value.item.originalPrice).orEmpty()
                binding.originalPrice.text = SpannableString(binding.originalPrice.text)
                    .apply {
                        setSpan(
                            StrikethroughSpan(),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
            // Both the original price and its unit appear only when the bargain shows and the two
            // prices differ.
            binding.originalPrice.isVisible = !isPriceEqual
            binding.originalPriceUnit.isVisible = !isPriceEqual
        }

        // The product code is kept for the favorite check at the end of the bind.
        val products = value.productCode
        // Shows the coupon badge only when productCodeCheck finds the product. runBlocking holds the
        // binding thread until that call returns.
        binding.hasCoupon.isGone = !runBlocking { productCodeCheck(value) }

        // The discount badge shows whenever getHomeDeliveryMmt returns a value, and hides on null.
        binding.discount.run {
            val discount = item.product.getHomeDeliveryMmt()
            isVisible = discount != null
        }
        binding.productName.text = item.getProductName()

        binding.oneShotOrderLimitTag.apply {
            val limitSub = item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: item.product.subsMap?.get("AREA_NATIONWIDE")
            val limit = limitSub?.oneshotOrderLimit
            // Only a limit of 1 or more shows the tag; for example a limit of 3 fills the string
            // with 3 and the product's loose unit name, or an empty name when that is null.
            if (limit != null && limit >= 1) {
                isVisible = true
                text = getFormattedString(
                    R.string.oneshot_order_limit_tag,
                    limit,
                    item.product.looseUnitName.orEmpty()
                )
            } else {
                isGone = true
            }
        }

        binding.stockStatus.run {
            // Anonymous users get no stock status; return@run leaves only this block and the bind
            // goes on.
            if (LocalUser.isAnonymous) {
                isVisible = false
                return@run
            }

            val sub = item.product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: item.product.subsMap?.get("AREA_NATIONWIDE")

            // The first matching case wins, so order matters. A product missing from the store
            // inventory counts as 0. For example, with IMMEDIATE_OR_LATER, threshold 5 and stock 2
            // the low-stock text shows, while stock 0 shows delivery on today plus
            // deliveryLeadTime days. A negative count or any other type falls to else, which hides
            // the view.
            val (text, color) = if (sub == null) {
                "" to 0
            } else {
                when {
                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER && sub.deliveryLeadTime > 0 ->
                        AppHelpers.formattedString(R.string.ship_after_x_days, sub.deliveryLeadTime) to AppHelpers.color(R.color.c_ba0000)

                    // Reservation that has not started yet
                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_RESERVATION && sub.reservationStartDatetime != null && AppDateTimes.currentDateTime() < DateTime(
                        sub.reservationStartDatetime.seconds * 1000 + sub.reservationStartDatetime.nanos / 1000000,
                        AppDateTimes.defaultZone()
                    ) ->
                        AppHelpers.formattedString(
                            R.string.reserved_goods_will_be_delivered_after_,
                            DateTime(
                                sub.reservationStartDatetime.seconds * 1000 + sub.reservationStartDatetime.nanos / 1000000,
                                AppDateTimes.defaultZone()
                            ).toString("M/d", Locale.JAPAN)
                        ) to AppHelpers.color(R.color.c_ba0000)

                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && (UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(
                        item.product.code
                    ) ?: 0) > 0 && ((UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(
                        item.product.code
                    ) ?: 0) < AppConfigProvider.stockThreshold) ->
                        AppHelpers.string(R.string.there_is_not_much_left_in_stock) to AppHelpers.color(R.color.c_805c01)

                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER && (UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(
                        item.product.code
                    ) ?: 0) == 0 ->
                        AppHelpers.formattedString(
                            R.string.goods_will_be_delivered_after_,
                            AppDateTimes.currentDateTime().plusDays(sub.deliveryLeadTime)
                                .toString("M/d")
                        ) to AppHelpers.color(R.color.c_ba0000)

                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && (UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(
                        item.product.code
                    ) ?: 0) > 0 && ((UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(
                        item.product.code
                    ) ?: 0) < AppConfigProvider.stockThreshold) ->
                        AppHelpers.string(R.string.stock_only) to AppHelpers.color(R.color.c_805c01)

                    sub.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK && (UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(
                        item.product.code
                    ) ?: 0) == 0 ->
                        AppHelpers.string(R.string.stock_out_status) to AppHelpers.color(R.color.c_ba0000)

                    else -> {
                        "" to 0
                    }
                }
            }
            // An empty text hides the view; a non-empty one shows it with the color chosen for its
            // case.
            when (text) {
                "" -> isGone = true
                else -> {
                    isVisible = true
                    setText(text)
                    setTextColor(color)
                    // The top margin depends on the order-limit tag, so that tag must be bound
                    // before this block.
                    if (binding.oneShotOrderLimitTag.isVisible) {
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = 0
                        layoutParams = params
                    } else {
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = holder.stockStatusTopMargin
                        layoutParams = params
                    }
                }
            }
        }
        // The quantity and chilled groups are always hidden; only the colon summaries are shown,
        // the chilled one just when chilling is possible.
        with(binding) {
            quantityGroup.isGone = true
            chilledProductGroup.isGone = true

            quantityColon.isVisible = true
            quantityColon.text = getFormattedString(R.string.quantity_colon, value.item.quantity)
            chilledDeliveryColon.isVisible = value.item.isChillingPossible
            chilledDeliveryColon.text =
                getFormattedString(R.string.chilled_delivery_colon, value.item.chilledQuantity)
        }
        // The favorite button is selected when the favorite store contains this row's product
        // code.
        binding.addToFavorite.isSelected = FavoriteProductStore.containsProduct(products)
    }

    /**
     * Logs a slot-list view only while the date's adapter has no selected period.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // A holder with no adapter position gives an index of -1, which getOrNull turns into null,
        // so nothing is logged.
        super.onViewAttachedToWindow(holder)
        (items.getOrNull(holder.bindingAdapterPosition) as? DecorItem)?.item?.dateKey?.let { dateKey ->
            vm.startTimeByDate[dateKey]?.let { startTime ->
                // Log view slot list according selectionMap
                val periods = vm.selectionMap[dateKey]?.let {
                    // Periods come from the date's selections for the start time, or are null when
                    // the date has no selection entry.
                    it.findPeriodsOnDate(startTime)
                }
                // Only read here, so the first bind builds the adapter with its click callback;
                // without one, the period is the one a new adapter would take.
                val selectedPeriod = if (dateKey in slotAdapters) slotAdapters[dateKey]?.selectedPeriod else vm.periodByDate[dateKey]
                if (selectedPeriod == null) {
                    // The event is logged on each attach while the date still has no selected
                    // period, so scrolling a row back into view can log it again.
                    AnalyticsLogger.logViewSlotList("checkout", "お届け日時を選択", periods)
                }
            }
        }
    }

    /**
     * getOrPut builds an adapter only on the first call for a dateKey. Later calls return the
     * cached one, so their startTime and callback are ignored.
     */
    fun slotAdapterFor(dateKey: DateKey, startTime: DateTime, callback: ItemClickHandler): HomeSlotListAdapter =
        slotAdapters.getOrPut(dateKey) {
            // A new adapter starts with the date's stored period, wraps the callback in
            // CartEventHandler with 18, and stays empty when the date has no selection entry.
            HomeSlotListAdapter().apply {
                selectedPeriod = vm.periodByDate[dateKey]
                onItemClickListener = CartEventHandler(callback, 18)
                // Submit initial list for selected date
                vm.selectionMap[dateKey]?.let { slots ->
                    val periods = slots.findPeriodsOnDate(startTime)
                    submitList(periods)
                }
            }
        }

    /**
     * Changing a group's date: the same calendar day returns at once, so a new time on the same
     * day changes nothing.
     */
    fun updateSlotDate(dateKey: DateKey, newDate: DateTime) {
        // Don't update if date is same
        val currentDate = vm.startTimeByDate[dateKey]
        if (currentDate?.toLocalDate() == newDate.toLocalDate()) return

        // Update date and clear current period
        vm.apply {
            // Storing the new date, dropping the period and resetting scroll to 0 and 0 makes the
            // rebind below show the new day from the start of its list.
            startTimeByDate[dateKey] = newDate
            periodByDate.remove(dateKey)
            updateSlotState(date = dateKey, position = 0, offset = 0)
        }

        // Update adapter with new slots
        vm.selectionMap[dateKey]?.let { slots ->
            val periods = slots.findPeriodsOnDate(newDate)
            // Only an adapter already made for this date is refilled; otherwise the next bind
            // builds one from the new start time.
            slotAdapters[dateKey]?.submitList(periods)
        }
        // Rebinding the group's first row refreshes the date label, the restored scroll position
        // and the error views.
        notifyItemChanged(vm.indexOfDecor(dateKey))
    }

    /**
     * Hands an event raised inside row [dataIndex] to [pdfHelper]; without a listener it is dropped.
     */
    fun dispatchViewHolderEvent(eventId: Int, dataIndex: Int, viewIndex: Int, data: Any?) {
        // The call passes the event id, row index, tapped position and data unchanged.
        pdfHelper?.onViewHolderEvent(eventId, dataIndex, viewIndex, data)
    }

    /**
     * Event ids passed to pdfHelper through dispatchViewHolderEvent.
     */
    companion object {
        // A slot was tapped in a group's slot list; data is the tapped period.
        const val EVT_UNSELECT_SLOT = 1
    }
}
