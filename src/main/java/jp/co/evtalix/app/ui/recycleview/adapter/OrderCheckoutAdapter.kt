/*
 * Renders one checkout card per SlotOrder in a RecyclerView: a title built from the slot's start
 * and end times, product icons and total quantity, a nested product list, and a set of foldable
 * delivery option sections. onCreateViewHolder inflates the card layout, looks up each required
 * view and packs them into a DeliveryFormBinding. onBindItem reads the order's deliveryOptions and
 * uiState to set selection, visibility, enabled state and text, then attaches listeners that are
 * given the item, binding, holder or this adapter. The companion helpers recompute dependent
 * enabled and alpha states from a few flags and a binding, so they can be rerun on one card.
 * bindDeliveryBox also writes amountPrintingForced back into the order.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings


import app.ui.binding.DeliveryFormBinding

import jp.co.evtalix.app.TheApp as AppContextProvider

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as appTimeZone
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.setOnClickWithAction
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.amountPrintingText
import jp.co.evtalix.app.model.local.ensureNoshiOption
import jp.co.evtalix.app.model.local.hasNoshiName
import jp.co.evtalix.app.model.local.isDeliveryBoxOnly
import jp.co.evtalix.app.model.local.isFrontPorchOnly
import jp.co.evtalix.app.model.local.isNoshiEnabled
import jp.co.evtalix.app.model.local.isReceiptEnabled
import jp.co.evtalix.app.model.local.receiptText
import jp.co.evtalix.app.ui.cart.CartPriceLambda
import jp.co.evtalix.app.ui.cart.CartRowClickListener
import jp.co.evtalix.app.ui.order.CheckoutDetailAction2
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.ui.view.DeliveryOptionItem
import jp.co.evtalix.app.ui.view.ProductIons
import jp.co.evtalix.app.ui.view.TitleErrorEdit



import org.joda.time.DateTime

import app.callbacks.SwitchLambda
import app.callbacks.CartActionHandler


import java.util.Locale

/**
 * Holders are reused across orders, so onBindItem resets every view it touches from the current
 * item, never relying on what a previous bind left behind.
 */
class OrderCheckoutAdapter:
        TypedListAdapter<SlotOrder, PlainViewHolder>() {
    // Takes the position of the order whose delivery options changed.
    var orderListener: ((Int) -> Unit)? = null
    @JvmField var orderHandler: CheckoutDetailAction2? = null
    // Takes a product row's favourite tap: the item, its list adapter and its position.
    var cartHandler: CartActionHandler? = null
    var frequentlyBoughtHandler: (() -> Unit)? = null
    // Product list adapters, one per order position
    val adaptersByPosition = LinkedHashMap<Int, ProductItemAdapter>()
    /**
     * A null item returns at once, so the holder keeps whatever the previous bind showed.
     */
    override fun onBindItem(holder: PlainViewHolder, position: Int, item: SlotOrder?) {
        item ?: return
        val binding = holder.binding
        with(binding) {
            // コースのタイトル
            title.text = buildString {
                // A non-null dateKey adds the reserved-product prefix before the slot time text.
                if (item.slotKey.dateKey != null) {
                    append(getResourceString(R.string.reserved_product_title_prefix))
                }
                val startAt = item.slotKey.slot.startAt
                // Slot times arrive as seconds plus nanos and become epoch milliseconds; for
                // example seconds 100 and nanos 250000000 give 100250 ms, and nanos under one
                // millisecond are dropped by integer division. The date label is the "today"
                // string when the slot falls on the current local date, otherwise a
                // Japanese-locale "M/d (E)" date; both end in a space so they join the hour text.
                val date = DateTime(startAt.seconds * 1000 + startAt.nanos / 1000000, appTimeZone()).run {
                    val today = currentDateTime()
                    if (today.toLocalDate() == this.toLocalDate())
                        getResourceString(R.string.today) + " "
                    else "${toString("M/d (E)", Locale.JAPAN)} "
                }
                // Only the two-digit hour is kept, so a 9:30 start is shown as "09".
                val start = DateTime(startAt.seconds * 1000 + startAt.nanos / 1000000, appTimeZone())
                    .toString("HH", Locale.JAPAN)
                val endBefore = item.slotKey.slot.endBefore
                val end = DateTime(endBefore.seconds * 1000 + endBefore.nanos / 1000000, appTimeZone())
                    .toString("HH", Locale.JAPAN)
                // For a non-today slot from 9:00 to 12:00 the format receives the date label, "09"
                // and "12".
                append(getFormattedString(R.string.select_x_delivery_time, date, start, end))
            }

            productIcons.setImageUrls(item.itemList.map { it.product.imageUrl })
            // Counts units, not lines: two items with quantities 2 and 3 give 5.
            val size = item.itemList.sumOf { it.quantity }
            productCnt.text = getFormattedString(R.string.x_products_in_cart, size)
            // The take-before-slot row appears only for a slot that starts today and when the
            // config flag allows it; otherwise the whole group is hidden and its listeners are
            // left as they were.
            if (item.slotKey.isStartToday() && AppConfigProvider.isAheadUseAdvisable) {
                takeBeforeSlotGroup.isVisible = true
                takeBeforeSlotQuestionMark.setOnClickListener(BindingClickListener(this@OrderCheckoutAdapter, binding))
                // A null takeBeforeSlotTime is treated as not selected.
                val isTakeBeforeSlotTimeEnable = item.deliveryOptions.takeBeforeSlotTime ?: false
                takeBeforeSlotCheck.isSelected = isTakeBeforeSlotTimeEnable
                takeBeforeSlotCheck.setOnClickListener(DeliveryOptionClickListener(item, binding))
                takeBeforeSlotCheckText.setOnClickListener(DeliveryOptionClickListener(item, binding))
            } else {
                takeBeforeSlotGroup.isVisible = false
            }
            with(productsRv) {
                // The layout manager is replaced on every bind, and the old decorations are
                // removed before one spacing decoration is added, so rebinding the same holder
                // does not stack spacing.
                layoutManager = LinearLayoutManager(context)
                for (i in 0 until itemDecorationCount) removeItemDecorationAt(i)
                addItemDecoration(ItemSpacingDecoration(0))
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

                val listOfCartItem = item.itemList
                // Adapters are cached by card position, not by order, so a position rebound to a
                // different order reuses the same adapter and submitList replaces its rows.
                val cartItemAdapter = adaptersByPosition.getOrPut(position) {
                    ProductItemAdapter()
                }
                // Registers the favourite tap on each product row's addToFavorite view before the
                // list is submitted.
                AdapterClickBinder.bind(cartItemAdapter, R.id.addToFavorite, CartRowClickListener(this@OrderCheckoutAdapter, 7))
                cartItemAdapter.submitList(listOfCartItem)
                adapter = cartItemAdapter
            }

            // Show products
            productCnt.setOnClickListener(BindingClickListener(binding, 8))
            productCntArrow.setOnClickListener(ToggleClickListener(binding, item, this@OrderCheckoutAdapter, 1))
            // The arrow is turned 180 degrees while the list is expanded and back to 0 while it is
            // folded.
            if (item.uiState.productListExpanded) {
                productsRv.isVisible = true
                productCntArrow.rotation = 180F
            } else {
                productsRv.isVisible = false
                productCntArrow.rotation = 0F
            }

            // 宅配の置き配指定
            placeOption.apply {
                setContentViewGroup(placeOptionGroup)
                // Each foldable section passes its own number here; the seven sections in this
                // card use 0 to 6, once each.
                setOnItemUnfoldToggleListener(SlotOrderToggleFunction(item, this@OrderCheckoutAdapter, 4))
                unfolded = item.uiState.placeOptionExpanded
                // When both frontPorchDelivery and deliveryBox are true, the header shows the
                // front porch text, since that branch is tested first.
                text = when {
                    item.deliveryOptions.frontPorchDelivery -> getResourceString(R.string.delivery_option_front_porch_yes)
                    item.deliveryOptions.deliveryBox -> getResourceString(R.string.delivery_option_delivery_box_yes)
                    else -> getResourceString(R.string.delivery_option_no)
                }
            }
            // "Do not use" is selected only when neither place option is set.
            doNotUseCheck.isSelected = item.deliveryOptions.run { !frontPorchDelivery && !deliveryBox }
            frontPorchCheck.isSelected = item.deliveryOptions.isFrontPorchOnly()
            deliveryBoxCheck.isSelected = item.deliveryOptions.isDeliveryBoxOnly()
            frontPorchGroup.isVisible = item.uiState.frontPorchDeliveryVisible
            frontPorchDesc.run {
                if (item.deliveryOptions.isFrontPorchOnly()) {
                    isVisible = true
                    val highlightText = getResourceString(R.string.delivery_option_front_porch_desc_0)
                    val rootText = getResourceString(R.string.delivery_option_front_porch_desc_1)
                    val color = ContextCompat.getColor(AppContextProvider.requireContext(), R.color.c_ba0000)
                    // Highlighted part is bold and colored, the rest is plain
                    text = SpannedString(SpannableStringBuilder().apply {
                        val colorSpan = ForegroundColorSpan(color)
                        val startColor = length
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val startBold = length
                        append(highlightText)
                        setSpan(boldSpan, startBold, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(colorSpan, startColor, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(rootText)
                    })
                } else {
                    isVisible = false
                }
            }
            // Built the same way as frontPorchDesc, using the delivery box strings.
            deliveryBoxDesc.run {
                if (item.deliveryOptions.isDeliveryBoxOnly()) {
                    isVisible = true
                    val highlightText = getResourceString(R.string.delivery_option_delivery_box_desc_0)
                    val rootText = getResourceString(R.string.delivery_option_delivery_box_desc_1)
                    val color = ContextCompat.getColor(AppContextProvider.requireContext(), R.color.c_ba0000)
                    text = SpannedString(SpannableStringBuilder().apply {
                        val colorSpan = ForegroundColorSpan(color)
                        val startColor = length
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val startBold = length
                        append(highlightText)
                        setSpan(boldSpan, startBold, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(colorSpan, startColor, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(rootText)
                    })
                } else {
                    isVisible = false
                }
            }
            // Reads the isSelected values set just above, so it must run after them; the shared
            // error flag is shown only under the selected place option, front porch first, and
            // both errors are hidden otherwise.
            if (frontPorchCheck.isSelected && item.uiState.placeEmptyBottleErrorShowed){
                frontPorchError.isVisible = true
                deliveryBoxError.isVisible = false
            }else if (deliveryBoxCheck.isSelected && item.uiState.placeEmptyBottleErrorShowed){
                frontPorchError.isVisible = false
                deliveryBoxError.isVisible = true
            }
            else {
                frontPorchError.isVisible = false
                deliveryBoxError.isVisible = false
            }
            frontPorchCheck.isEnabled = item.deliveryOptions.frontPorchDeliveryDisable == false
            deliveryBoxCheck.isEnabled = item.deliveryOptions.deliveryBoxDisable == false
            // Both place options disabled shows the general hint; only front porch disabled shows
            // the over-limit hint, and only while the front porch group is visible; any other case
            // hides the hint and leaves its text unchanged.
            placeOptionHint.isVisible =
                if (item.deliveryOptions.frontPorchDeliveryDisable && item.deliveryOptions.deliveryBoxDisable){
                    placeOptionHintText.text = getResourceString(R.string.place_option_is_not_available)
                    true
                }
                else if (item.deliveryOptions.frontPorchDeliveryDisable){
                    if (item.uiState.frontPorchDeliveryVisible){
                        placeOptionHintText.text = getResourceString(R.string.place_option_is_not_available_for_over_100000_yen)
                        true
                    }
                    else false
                }
                else false

            doNotUseCheck.setOnClickListener(SlotOrderClickListener(item, this@OrderCheckoutAdapter, holder, 1))
            doNotUseText.setOnClickListener(BindingClickListener(binding, 11))
            frontPorchCheck.setOnClickListener(DeliveryOptionClickListener2(binding, item, this@OrderCheckoutAdapter, holder))
            frontPorchText.setOnClickListener(BindingClickListener(binding, 12))
            deliveryBoxCheck.setOnClickListener(SlotOrderClickListener(item, this@OrderCheckoutAdapter, holder, 0))
            deliveryBoxText.setOnClickListener(BindingClickListener(binding, 6))
            placeOptionDetail.setOnClickCallback { MultiActionFunction(1)(it) }

            // pack and amountOnManifest fold a Group through setContentGroup, while the other
            // sections fold a ConstraintLayout through setContentViewGroup, matching the view
            // types looked up in onCreateViewHolder.
            pack.apply {
                setContentGroup(packGroup)
                setOnItemUnfoldToggleListener(SlotOrderToggleFunction(item, this@OrderCheckoutAdapter, 5))
                unfolded = item.uiState.packagingExpanded
                text = if (item.deliveryOptions.packaging) getResourceString(R.string.delivery_option_yes) else getResourceString(R.string.delivery_option_no)
            }
            val packagingCheck = item.deliveryOptions.packaging
            packCheck.apply {
                isSelected = packagingCheck
                setOnCheckToggle(DeliveryOptionToggle(item, binding, item, 2))
            }
            packCheckText.setOnClickListener(BindingClickListener(binding, 13))
            packDetail.setOnClickCallback { MultiActionFunction(2)(it) }

            noshi.apply {
                setContentViewGroup(noshiGroup)
                setOnItemUnfoldToggleListener(SlotOrderToggleFunction(item, this@OrderCheckoutAdapter, 6))
                unfolded = item.uiState.noshiOptionExpanded
                // A null noshiOption or a null checked flag is shown as "no".
                text = if (item.deliveryOptions.noshiOption?.checked == true) getResourceString(R.string.delivery_option_yes) else getResourceString(R.string.delivery_option_no)
            }
            // noshiの選択状態
            noshiCheck.isSelected = item.deliveryOptions.isNoshiEnabled()

            // Compares the selected noshi code with the configured one; the result decides, in
            // updateNoshiFields, whether the position and name fields stay locked.
            val isFather = item.deliveryOptions.noshiOption?.noshiCode == AppConfigProvider.fathersDaySealNoshiCd
            val isNoshiEnabled = item.deliveryOptions.isNoshiEnabled()
            // The noshi fields' enabled state and alpha are set before the toggle listener is
            // attached below.
            updateNoshiFields(isNoshiEnabled, isFather, binding)

            noshiCheck.setOnCheckToggle(DeliveryOptionToggle(item, binding, item, this@OrderCheckoutAdapter))
            noshiCheckText.setOnClickListener(BindingClickListener(binding, 1))
            noshiDetail.setOnClickCallback { MultiActionFunction(0)(it) }

            // A null or blank noshi name falls back to the "unselected" text.
            noshiCategory.text =
                    item.deliveryOptions.noshiOption?.noshiName?.takeUnless { it.isBlank() }
                    ?: getResourceString(R.string.unselected)

            // The category error is shown only when no name is set and the uiState flag says the
            // error was raised.
            noshiCategoryError.isVisible = !item.deliveryOptions.hasNoshiName() && item.uiState.emptyNoshiNameErrorShowed
            item.deliveryOptions.ensureNoshiOption()
            // Outside is selected whenever inside is not exactly true, so a null inside counts as
            // outside and exactly one of the two checks is selected.
            outsideNoshiCheck.isSelected = item.deliveryOptions.noshiOption?.inside != true
            item.deliveryOptions.ensureNoshiOption()
            insideNoshiCheck.isSelected = item.deliveryOptions.noshiOption?.inside == true
            outsideNoshiCheck.setOnClickListener(DeliveryOptionClickListener(item, binding, 0))
            outsideNoshi.setOnClickListener(BindingClickListener(binding, 2))
            insideNoshiCheck.setOnClickListener(DeliveryOptionClickListener(item, binding, 1))
            insideNoshi.setOnClickListener(BindingClickListener(binding, 3))
            // A null line clears the field, so a recycled holder does not keep the text from its
            // previous order. The lines are filled before this item's change listeners are
            // attached.
            // The previous order's watchers are dropped first, so filling a field can't write
            // into that order.
            noshiNameFirstLine.removeTextWatcher()
            noshiNameSecondLine.removeTextWatcher()
            noshiNameThirdLine.removeTextWatcher()
            noshiNameFourthLine.removeTextWatcher()
            noshiNameFirstLine.setText(item.deliveryOptions.noshiOption?.line1.orEmpty())
            noshiNameSecondLine.setText(item.deliveryOptions.noshiOption?.line2.orEmpty())
            noshiNameThirdLine.setText(item.deliveryOptions.noshiOption?.line3.orEmpty())
            noshiNameFourthLine.setText(item.deliveryOptions.noshiOption?.line4.orEmpty())
            // Each line gets its own listener with its own index, in the same order as the four
            // fields.
            noshiNameFirstLine.setTextChangedListener(DeliverySlotTextListener(item, 0))
            noshiNameSecondLine.setTextChangedListener(DeliverySlotTextListener(item, 1))
            noshiNameThirdLine.setTextChangedListener(DeliverySlotTextListener(item, 2))
            noshiNameFourthLine.setTextChangedListener(DeliverySlotTextListener(item, 3))

            // Two-stick option only applies when the order has a matching item
            if (item.itemList.any { it.isTwoStickPossible }){
                twoStick.visibility = View.VISIBLE
                dividerBelowTwoStick.visibility = View.VISIBLE
            }else{
                twoStick.visibility = View.GONE
                twoStickGroup.visibility = View.GONE
                dividerBelowTwoStick.visibility = View.GONE
            }
            twoStick.apply {
                setContentViewGroup(twoStickGroup)
                setOnItemUnfoldToggleListener(SlotOrderToggleFunction(item, this@OrderCheckoutAdapter, 0))
                unfolded = item.uiState.twoStickExpanded
                text = if (item.deliveryOptions.twoStick) getResourceString(R.string.delivery_option_yes) else getResourceString(R.string.delivery_option_no)
            }

            // The check mirrors the twoStick flag shown in the header text above.
            val twoStickChecked = item.deliveryOptions.twoStick
            with(twoStickCheck){
                isSelected = twoStickChecked
                setOnCheckToggle(DeliveryOptionToggle(item, binding, item, 0))
            }
            twoStickCheckText.setOnClickListener(BindingClickListener(binding, 4))

            amountOnManifest.apply {
                setContentGroup(amountOnManifestGroup)
                setOnItemUnfoldToggleListener(SlotOrderToggleFunction(item, this@OrderCheckoutAdapter, 1))
                unfolded = item.uiState.amountPrintingExpanded
                // The header text is set again in bindDeliveryBox after amountPrintingForced is
                // recomputed.
                text = item.deliveryOptions.amountPrintingText()
            }
            // Uses the forced flag as stored before this bind; bindDeliveryBox below recomputes
            // that flag and applies this state again, so its result is what remains.
            updateTakeBeforeState(item.deliveryOptions.amountPrintingForced, item.deliveryOptions.amountPrinting, binding)
            amountOnManifestCheck.setOnCheckToggle(DeliveryOptionToggle(item, binding, item, 1))
            amountOnManifestCheckText.setOnClickListener(BindingClickListener(binding, 5))

            invoiceOnDelivery.apply {
                setContentViewGroup(invoiceOnDeliveryGroup)
                setOnItemUnfoldToggleListener(SlotOrderToggleFunction(item, this@OrderCheckoutAdapter, 2))
                unfolded = item.uiState.receiptOptionExpanded
                text = item.deliveryOptions.receiptText()
            }
            // A disabled receipt option only stops taps; alpha stays at 1, so the control is not
            // dimmed.
            val isReceiptSelectable = !item.deliveryOptions.receiptOptionDisable
            listOf(invoiceOnDeliveryCheck, invoiceOnDeliveryCheckText).forEach {
                it.isEnabled = isReceiptSelectable
                it.alpha = 1f
            }
            invoiceOnDeliveryCheck.isSelected = item.deliveryOptions.isReceiptEnabled()
            // The recipient name fields follow the receipt state, dimmed to 0.5 when it is off.
            updateInvoiceFields(item.deliveryOptions.isReceiptEnabled(), binding)
            // Writes amountPrintingForced into this order's options as part of binding, then
            // refreshes the amount printing header and check.
            bindDeliveryBox(item, binding)
            invoiceOnDeliveryCheck.setOnClickListener(DeliveryOptionClickListener2(item, binding, this@OrderCheckoutAdapter, holder))
            invoiceOnDeliveryCheckText.setOnClickListener(BindingClickListener(binding, 7))
            // The old watcher is removed first, then either the stored error is shown or clearText
            // runs; the new listener is attached before the stored recipient name is written, the
            // reverse of the order used for the noshi lines.
            invoiceName.apply {
                removeTextWatcher()
                if (item.uiState.receiptErrorShowed)
                    updateErrors(listOf(item.uiState.receiptErrorMsg), true)
                else
                    clearText()
                setTextChangedListener { OrderActionHandler(12, item, binding)(it) }
                setText(item.deliveryOptions.receiptOption?.recipientName.orEmpty())
            }

            emptyBottleRecycle.apply {
                setContentViewGroup(emptyBottleRecycleGroup)
                setOnItemUnfoldToggleListener(SlotOrderToggleFunction(item, this@OrderCheckoutAdapter, 3))
                unfolded = item.uiState.emptyBottleCollectionExpanded
                text = if (item.deliveryOptions.emptyBottleCollection) getResourceString(R.string.delivery_option_yes) else getResourceString(R.string.delivery_option_no)
            }
            emptyBottleRecycleCheck.apply {
                isSelected = item.deliveryOptions.emptyBottleCollection
                // The empty-bottle error shares the place error flag and shows only while
                // collection is selected.
                if (isSelected && item.uiState.placeEmptyBottleErrorShowed) {
                    emptyBottleRecycleError.isVisible = true
                }else{
                    emptyBottleRecycleError.isVisible = false
                }
                setOnCheckToggle(CartPriceLambda(1, item, item, this@OrderCheckoutAdapter, holder))
            }
            emptyBottleRecycleCheckText.setOnClickListener(BindingClickListener(binding, 9))
            emptyBottleRecycleCheckText2.setOnClickListener(BindingClickListener(binding, 10))
        }
    }

    /**
     * Builds the binding by hand: each required view is looked up by ID, and the first one missing
     * raises a NullPointerException naming its resource.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int, context: Context
    ): PlainViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_checkout, parent, false)
        // Stops at the first required view that is missing from the layout
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val amountOnManifest = ViewBindings.findChildViewById<DeliveryOptionItem>(view, R.id.amountOnManifest) ?: missing(R.id.amountOnManifest)
        val amountOnManifestCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.amountOnManifestCheck) ?: missing(R.id.amountOnManifestCheck)
        val amountOnManifestCheckText = ViewBindings.findChildViewById<TextView>(view, R.id.amountOnManifestCheckText) ?: missing(R.id.amountOnManifestCheckText)
        // The result is discarded; the lookup only checks that the view exists.
        ViewBindings.findChildViewById<TextView>(view, R.id.amountOnManifestDesc) ?: missing(R.id.amountOnManifestDesc)
        val amountOnManifestGroup = ViewBindings.findChildViewById<Group>(view, R.id.amountOnManifestGroup) ?: missing(R.id.amountOnManifestGroup)
        val chooseNoshi = ViewBindings.findChildViewById<TextView>(view, R.id.chooseNoshi) ?: missing(R.id.chooseNoshi)
        val deliveryBoxCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.deliveryBoxCheck) ?: missing(R.id.deliveryBoxCheck)
        val deliveryBoxDesc = ViewBindings.findChildViewById<TextView>(view, R.id.deliveryBoxDesc) ?: missing(R.id.deliveryBoxDesc)
        val deliveryBoxError = ViewBindings.findChildViewById<TextView>(view, R.id.deliveryBoxError) ?: missing(R.id.deliveryBoxError)
        val deliveryBoxText = ViewBindings.findChildViewById<TextView>(view, R.id.deliveryBoxText) ?: missing(R.id.deliveryBoxText)
        ViewBindings.findChildViewById<TextView>(view, R.id.deliveryOptionTitle) ?: missing(R.id.deliveryOptionTitle)
        ViewBindings.findChildViewById<View>(view, R.id.divider) ?: missing(R.id.divider)
        ViewBindings.findChildViewById<View>(view, R.id.dividerBelowAmountOnManifest) ?: missing(R.id.dividerBelowAmountOnManifest)
        ViewBindings.findChildViewById<View>(view, R.id.dividerBelowInvoice) ?: missing(R.id.dividerBelowInvoice)
        ViewBindings.findChildViewById<View>(view, R.id.dividerBelowNoshi) ?: missing(R.id.dividerBelowNoshi)
        ViewBindings.findChildViewById<View>(view, R.id.dividerBelowNoshiDetail) ?: missing(R.id.dividerBelowNoshiDetail)
        ViewBindings.findChildViewById<View>(view, R.id.dividerBelowPack) ?: missing(R.id.dividerBelowPack)
        ViewBindings.findChildViewById<View>(view, R.id.dividerBelowPlaceOption) ?: missing(R.id.dividerBelowPlaceOption)
        val dividerBelowTwoStick = ViewBindings.findChildViewById<View>(view, R.id.dividerBelowTwoStick) ?: missing(R.id.dividerBelowTwoStick)
        val doNotUseCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.doNotUseCheck) ?: missing(R.id.doNotUseCheck)
        val doNotUseText = ViewBindings.findChildViewById<TextView>(view, R.id.doNotUseText) ?: missing(R.id.doNotUseText)
        ViewBindings.findChildViewById<ImageView>(view, R.id.dottedLine) ?: missing(R.id.dottedLine)
        val emptyBottleRecycle = ViewBindings.findChildViewById<DeliveryOptionItem>(view, R.id.emptyBottleRecycle) ?: missing(R.id.emptyBottleRecycle)
        val emptyBottleRecycleCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.emptyBottleRecycleCheck) ?: missing(R.id.emptyBottleRecycleCheck)
        val emptyBottleRecycleCheckText = ViewBindings.findChildViewById<TextView>(view, R.id.emptyBottleRecycleCheckText) ?: missing(R.id.emptyBottleRecycleCheckText)
        val emptyBottleRecycleCheckText2 = ViewBindings.findChildViewById<TextView>(view, R.id.emptyBottleRecycleCheckText2) ?: missing(R.id.emptyBottleRecycleCheckText2)
        ViewBindings.findChildViewById<TextView>(view, R.id.emptyBottleRecycleDesc) ?: missing(R.id.emptyBottleRecycleDesc)
        val emptyBottleRecycleError = ViewBindings.findChildViewById<TextView>(view, R.id.emptyBottleRecycleError) ?: missing(R.id.emptyBottleRecycleError)
        val emptyBottleRecycleGroup = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.emptyBottleRecycleGroup) ?: missing(R.id.emptyBottleRecycleGroup)
        val frontPorchCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.frontPorchCheck) ?: missing(R.id.frontPorchCheck)
        val frontPorchDesc = ViewBindings.findChildViewById<TextView>(view, R.id.frontPorchDesc) ?: missing(R.id.frontPorchDesc)
        val frontPorchError = ViewBindings.findChildViewById<TextView>(view, R.id.frontPorchError) ?: missing(R.id.frontPorchError)
        val frontPorchGroup = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.frontPorchGroup) ?: missing(R.id.frontPorchGroup)
        val frontPorchText = ViewBindings.findChildViewById<TextView>(view, R.id.frontPorchText) ?: missing(R.id.frontPorchText)
        val insideNoshi = ViewBindings.findChildViewById<TextView>(view, R.id.insideNoshi) ?: missing(R.id.insideNoshi)
        val insideNoshiCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.insideNoshiCheck) ?: missing(R.id.insideNoshiCheck)
        val insideOutsideNoshiRequired = ViewBindings.findChildViewById<TextView>(view, R.id.insideOutsideNoshiRequired) ?: missing(R.id.insideOutsideNoshiRequired)
        val insideOutsideNoshiTitle = ViewBindings.findChildViewById<TextView>(view, R.id.insideOutsideNoshiTitle) ?: missing(R.id.insideOutsideNoshiTitle)
        val invoiceName = ViewBindings.findChildViewById<TitleErrorEdit>(view, R.id.invoiceName) ?: missing(R.id.invoiceName)
        val invoiceNameDesc = ViewBindings.findChildViewById<TextView>(view, R.id.invoiceNameDesc) ?: missing(R.id.invoiceNameDesc)
        val invoiceNameRequired = ViewBindings.findChildViewById<TextView>(view, R.id.invoiceNameRequired) ?: missing(R.id.invoiceNameRequired)
        val invoiceNameRequirementDesc = ViewBindings.findChildViewById<TextView>(view, R.id.invoiceNameRequirementDesc) ?: missing(R.id.invoiceNameRequirementDesc)
        val invoiceNameTitle = ViewBindings.findChildViewById<TextView>(view, R.id.invoiceNameTitle) ?: missing(R.id.invoiceNameTitle)
        val invoiceOnDelivery = ViewBindings.findChildViewById<DeliveryOptionItem>(view, R.id.invoiceOnDelivery) ?: missing(R.id.invoiceOnDelivery)
        val invoiceOnDeliveryCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.invoiceOnDeliveryCheck) ?: missing(R.id.invoiceOnDeliveryCheck)
        val invoiceOnDeliveryCheckText = ViewBindings.findChildViewById<TextView>(view, R.id.invoiceOnDeliveryCheckText) ?: missing(R.id.invoiceOnDeliveryCheckText)
        val invoiceOnDeliveryGroup = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.invoiceOnDeliveryGroup) ?: missing(R.id.invoiceOnDeliveryGroup)
        ViewBindings.findChildViewById<TextView>(view, R.id.invoiceUnavailableDesc) ?: missing(R.id.invoiceUnavailableDesc)
        ViewBindings.findChildViewById<TextView>(view, R.id.invoiceUnavailableDesc1) ?: missing(R.id.invoiceUnavailableDesc1)
        ViewBindings.findChildViewById<TextView>(view, R.id.invoiceUnavailableDesc1Dot) ?: missing(R.id.invoiceUnavailableDesc1Dot)
        ViewBindings.findChildViewById<TextView>(view, R.id.invoiceUnavailableDesc2) ?: missing(R.id.invoiceUnavailableDesc2)
        ViewBindings.findChildViewById<TextView>(view, R.id.invoiceUnavailableDesc3) ?: missing(R.id.invoiceUnavailableDesc3)
        ViewBindings.findChildViewById<TextView>(view, R.id.invoiceUnavailableDesc3Dot) ?: missing(R.id.invoiceUnavailableDesc3Dot)
        ViewBindings.findChildViewById<View>(view, R.id.lineBelowDeliveryBoxCheck) ?: missing(R.id.lineBelowDeliveryBoxCheck)
        val noshi = ViewBindings.findChildViewById<DeliveryOptionItem>(view, R.id.noshi) ?: missing(R.id.noshi)
        val noshiCategory = ViewBindings.findChildViewById<TextView>(view, R.id.noshiCategory) ?: missing(R.id.noshiCategory)
        val noshiCategoryError = ViewBindings.findChildViewById<TextView>(view, R.id.noshiCategoryError) ?: missing(R.id.noshiCategoryError)
        val noshiCategoryRequired = ViewBindings.findChildViewById<TextView>(view, R.id.noshiCategoryRequired) ?: missing(R.id.noshiCategoryRequired)
        val noshiCategoryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.noshiCategoryTitle) ?: missing(R.id.noshiCategoryTitle)
        val noshiCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.noshiCheck) ?: missing(R.id.noshiCheck)
        val noshiCheckText = ViewBindings.findChildViewById<TextView>(view, R.id.noshiCheckText) ?: missing(R.id.noshiCheckText)
        val noshiDetail = ViewBindings.findChildViewById<TextView>(view, R.id.noshiDetail) ?: missing(R.id.noshiDetail)
        val noshiGroup = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.noshiGroup) ?: missing(R.id.noshiGroup)
        val noshiNameDesc = ViewBindings.findChildViewById<TextView>(view, R.id.noshiNameDesc) ?: missing(R.id.noshiNameDesc)
        val noshiNameFirstLine = ViewBindings.findChildViewById<TitleErrorEdit>(view, R.id.noshiNameFirstLine) ?: missing(R.id.noshiNameFirstLine)
        val noshiNameFourthLine = ViewBindings.findChildViewById<TitleErrorEdit>(view, R.id.noshiNameFourthLine) ?: missing(R.id.noshiNameFourthLine)
        val noshiNameSecondLine = ViewBindings.findChildViewById<TitleErrorEdit>(view, R.id.noshiNameSecondLine) ?: missing(R.id.noshiNameSecondLine)
        val noshiNameThirdLine = ViewBindings.findChildViewById<TitleErrorEdit>(view, R.id.noshiNameThirdLine) ?: missing(R.id.noshiNameThirdLine)
        val noshiNameTitle = ViewBindings.findChildViewById<TextView>(view, R.id.noshiNameTitle) ?: missing(R.id.noshiNameTitle)
        val outsideNoshi = ViewBindings.findChildViewById<TextView>(view, R.id.outsideNoshi) ?: missing(R.id.outsideNoshi)
        val outsideNoshiCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.outsideNoshiCheck) ?: missing(R.id.outsideNoshiCheck)
        val pack = ViewBindings.findChildViewById<DeliveryOptionItem>(view, R.id.pack) ?: missing(R.id.pack)
        val packCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.packCheck) ?: missing(R.id.packCheck)
        val packCheckText = ViewBindings.findChildViewById<TextView>(view, R.id.packCheckText) ?: missing(R.id.packCheckText)
        val packDetail = ViewBindings.findChildViewById<TextView>(view, R.id.packDetail) ?: missing(R.id.packDetail)
        val packGroup = ViewBindings.findChildViewById<Group>(view, R.id.packGroup) ?: missing(R.id.packGroup)
        val placeOption = ViewBindings.findChildViewById<DeliveryOptionItem>(view, R.id.placeOption) ?: missing(R.id.placeOption)
        ViewBindings.findChildViewById<TextView>(view, R.id.placeOptionDesc) ?: missing(R.id.placeOptionDesc)
        val placeOptionDetail = ViewBindings.findChildViewById<TextView>(view, R.id.placeOptionDetail) ?: missing(R.id.placeOptionDetail)
        val placeOptionGroup = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.placeOptionGroup) ?: missing(R.id.placeOptionGroup)
        val placeOptionHint = ViewBindings.findChildViewById<LinearLayout>(view, R.id.placeOptionHint) ?: missing(R.id.placeOptionHint)
        val placeOptionHintText = ViewBindings.findChildViewById<TextView>(view, R.id.placeOptionHintText) ?: missing(R.id.placeOptionHintText)
        val productCnt = ViewBindings.findChildViewById<TextView>(view, R.id.productCnt) ?: missing(R.id.productCnt)
        val productCntArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.productCntArrow) ?: missing(R.id.productCntArrow)
        val productIcons = ViewBindings.findChildViewById<ProductIons>(view, R.id.productIcons) ?: missing(R.id.productIcons)
        val productsRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.productsRv) ?: missing(R.id.productsRv)
        val takeBeforeSlotCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.takeBeforeSlotCheck) ?: missing(R.id.takeBeforeSlotCheck)
        val takeBeforeSlotCheckText = ViewBindings.findChildViewById<TextView>(view, R.id.takeBeforeSlotCheckText) ?: missing(R.id.takeBeforeSlotCheckText)
        val takeBeforeSlotGroup = ViewBindings.findChildViewById<LinearLayout>(view, R.id.takeBeforeSlotGroup) ?: missing(R.id.takeBeforeSlotGroup)
        val takeBeforeSlotQuestionMark = ViewBindings.findChildViewById<ImageView>(view, R.id.takeBeforeSlotQuestionMark) ?: missing(R.id.takeBeforeSlotQuestionMark)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: missing(R.id.title)
        val twoStick = ViewBindings.findChildViewById<DeliveryOptionItem>(view, R.id.twoStick) ?: missing(R.id.twoStick)
        val twoStickCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.twoStickCheck) ?: missing(R.id.twoStickCheck)
        val twoStickCheckText = ViewBindings.findChildViewById<TextView>(view, R.id.twoStickCheckText) ?: missing(R.id.twoStickCheckText)
        val twoStickGroup = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.twoStickGroup) ?: missing(R.id.twoStickGroup)

        // The root must be a ConstraintLayout or the cast throws. The arguments are positional, so
        // their order must match DeliveryFormBinding's constructor; many share a type, so a
        // swapped pair would still compile.
        return PlainViewHolder(
            DeliveryFormBinding(
                view as ConstraintLayout, amountOnManifest, amountOnManifestCheck,
                amountOnManifestCheckText, amountOnManifestGroup, chooseNoshi, deliveryBoxCheck, deliveryBoxDesc,
                deliveryBoxError, deliveryBoxText, dividerBelowTwoStick, doNotUseCheck, doNotUseText,
                emptyBottleRecycle, emptyBottleRecycleCheck, emptyBottleRecycleCheckText, emptyBottleRecycleCheckText2, emptyBottleRecycleError,
                emptyBottleRecycleGroup, frontPorchCheck, frontPorchDesc, frontPorchError, frontPorchGroup,
                frontPorchText, insideNoshi, insideNoshiCheck, insideOutsideNoshiRequired, insideOutsideNoshiTitle,
                invoiceName, invoiceNameDesc, invoiceNameRequired, invoiceNameRequirementDesc, invoiceNameTitle,
                invoiceOnDelivery, invoiceOnDeliveryCheck, invoiceOnDeliveryCheckText, invoiceOnDeliveryGroup, noshi,
                noshiCategory, noshiCategoryError, noshiCategoryRequired, noshiCategoryTitle, noshiCheck,
                noshiCheckText, noshiDetail, noshiGroup, noshiNameDesc, noshiNameFirstLine,
                noshiNameFourthLine, noshiNameSecondLine, noshiNameThirdLine, noshiNameTitle, outsideNoshi,
                outsideNoshiCheck, pack, packCheck, packCheckText, packDetail,
                packGroup, placeOption, placeOptionDetail, placeOptionGroup, placeOptionHint,
                placeOptionHintText, productCnt, productCntArrow, productIcons, productsRv,
                takeBeforeSlotCheck, takeBeforeSlotCheckText, takeBeforeSlotGroup, takeBeforeSlotQuestionMark, title,
                twoStick, twoStickCheck, twoStickCheckText, twoStickGroup,
            )
        )
    }

    companion object {
        @JvmStatic
        fun updateTakeBeforeState(isPrintingForced: Boolean, isChecked: Boolean, binding: DeliveryFormBinding) {
            with(binding) {
                if (isPrintingForced) {
                    amountOnManifestCheck.isSelected = true
                    listOf(amountOnManifestCheck, amountOnManifestCheckText).forEach {
                        it.isEnabled = false
                        it.alpha = 1f
                    }
                } else {
                    amountOnManifestCheck.isSelected = isChecked
                    listOf(amountOnManifestCheck, amountOnManifestCheckText).forEach {
                        it.isEnabled = true
                        it.alpha = 1f
                    }
                }
            }
        }

        /**
         * Two passes give three outcomes: noshi off leaves all 17 views disabled at 0.5 alpha,
         * whatever isFather is; noshi on without the seal enables all 17 at full alpha; noshi on
         * with the seal keeps the 5 category views enabled and disables the 12 position and name
         * views at 0.5.
         */
        @JvmStatic
        fun updateNoshiFields(isNoshiEnabled: Boolean, isFather: Boolean, binding: DeliveryFormBinding) {
            with(binding) {
                val enabledColor = if (isNoshiEnabled) 1f else 0.5f
                listOf(noshiCategoryTitle, noshiCategoryRequired, noshiCategory, chooseNoshi, noshiCategoryError, insideOutsideNoshiTitle, insideOutsideNoshiRequired, outsideNoshiCheck, outsideNoshi, insideNoshiCheck, insideNoshi, noshiNameTitle, noshiNameDesc, noshiNameFirstLine, noshiNameSecondLine, noshiNameThirdLine, noshiNameFourthLine).forEach {
                    it.isEnabled = isNoshiEnabled
                    it.alpha = enabledColor
                }
                // Position and name fields stay locked for the father's day seal
                if (isNoshiEnabled) {
                    val shouldEnable = !isFather
                    val state = if (!isFather) 1f else 0.5f
                    listOf(insideOutsideNoshiTitle, insideOutsideNoshiRequired, outsideNoshiCheck, outsideNoshi, insideNoshiCheck, insideNoshi, noshiNameTitle, noshiNameDesc, noshiNameFirstLine, noshiNameSecondLine, noshiNameThirdLine, noshiNameFourthLine).forEach {
                        it.isEnabled = shouldEnable
                        it.alpha = state
                    }
                }
            }
        }

        /**
         * Enables or disables the five recipient name views together, at alpha 1 or 0.5.
         */
        @JvmStatic
        fun updateInvoiceFields(isEnabled: Boolean, binding: DeliveryFormBinding) {
            with(binding) {
                listOf(invoiceNameTitle, invoiceNameRequired, invoiceName, invoiceNameDesc, invoiceNameRequirementDesc).forEach {
                    it.isEnabled = isEnabled
                    it.alpha = if (isEnabled) 1f else 0.5f
                }
            }
        }

        // Amount printing is forced with a receipt or with cash on delivery
        @JvmStatic
        fun bindDeliveryBox(order: SlotOrder, binding: DeliveryFormBinding){
            // An enabled receipt always forces printing; otherwise it is forced only when the
            // global Cart payment type is COD, so a forced value from an earlier bind is cleared
            // when that no longer holds. In each branch the flag is set before
            // amountPrintingText() builds the header text. Because Cart.paymentType is read at
            // bind time, cards must be rebound to follow a payment change.
            binding.amountOnManifest.text = (
                if (order.deliveryOptions.isReceiptEnabled()) {
                    order.deliveryOptions.amountPrintingForced = true
                    order.deliveryOptions.amountPrintingText()
                } else {
                    order.deliveryOptions.amountPrintingForced = Cart.paymentType == Cart.PaymentType.COD
                    order.deliveryOptions.amountPrintingText()
                }
            )
            // Applies the new forced flag and the stored amountPrinting choice to the check and
            // its label.
            OrderCheckoutAdapter.updateTakeBeforeState(
                order.deliveryOptions.amountPrintingForced,
                order.deliveryOptions.amountPrinting,
                binding
            )
        }
    }
}
