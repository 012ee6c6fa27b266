/*
 * Runs the order-details step of checkout, where the user picks a payment method, enters a contact
 * phone, applies an offline coupon code, ticks the age and cash-voucher checks and places the
 * order. The chosen payment lives in the shared Cart object, and the slot orders live in the
 * activity-scoped OrderSlotViewModel. Nearly every listener writes to Cart and then calls some of
 * updateDeliveryOptions, updateConfirmButton, updatePaymentDisplay and updateTotals, which rebuild
 * per-order delivery flags, the button state, the collapsed payment summary and the price rows
 * from that shared state. checkDeliveryOptions guards payment changes and the confirm button: when
 * selected delivery options would be affected, it shows a ConfirmDialog and runs the change only
 * on confirm. onBindingCreated groups the cart items by slot and posts them to itemsLiveData, and
 * the observer set up in initViews then refreshes the list, the totals and the button.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import jp.co.evtalix.app.ui.address.LoginSessionAction
import jp.co.evtalix.app.ui.address.UpdateAddressAction
import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.snackbar.Snackbar
import validation.ContactFormValidator
import app.callbacks.SwitchLambda
import app.ui.binding.CheckoutFormBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ui.recycleview.adapter.GridSpacingDecoration
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.UnderlinedClickableSpan
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.getFormattedString as resourceFormattedString
import jp.co.evtalix.app.ktx.getResourceString as resourceString
import jp.co.evtalix.app.ktx.setClickableSpan
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.setOnClickWithAction
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.cart.SlotKey
import jp.co.evtalix.app.model.local.CheckoutCoup
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.isDeliveryBoxOnly
import jp.co.evtalix.app.model.local.isFrontPorchOnly
import jp.co.evtalix.app.model.local.isReceiptEnabled
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.ui.address.AddAddressViewModel
import jp.co.evtalix.app.ui.cart.CartRowClickListener
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.recycleview.adapter.CheckoutCouponAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.OrderCheckoutAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.PaymentAdapter
import jp.co.evtalix.app.ui.view.PaymentOption
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.CouponState
import jp.co.evtalix.app.utils.ErrorState

class CheckoutDetailFragment : BaseBindingFragment<CheckoutFormBinding>() {

    /**
     * Assigned in onBindingCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contactPhoneHelper: ContactFormValidator

    /**
     * The ownerProducer makes the activity the owner, so this instance is shared with the host
     * activity and its other fragments, just as activityViewModels would do.
     */
    val checkoutViewModel by viewModels<OrderViewModel2>(ownerProducer = {
        requireActivity()
    })

    /**
     * Owned by this fragment alone; its ageResult feeds updateDeliveryOptions, and it is given the
     * logged user and the selected address at the end of onBindingCreated.
     */
    private val addressViewModel by viewModels<AddAddressViewModel>()

    /**
     * Shared with the activity; items, cartItems, periodByDate and buildCartSummary all come from
     * here, so every recompute reads the same orders.
     */
    val slotOrderViewModel by activityViewModels<OrderSlotViewModel>()

    /**
     * finishedEvent closes the activity, and updateTotals stores the amount to pay in its
     * pollCount.
     */
    val summaryViewModel by activityViewModels<CheckoutViewModel>()

    val favoriteViewModel by viewModels<FavoriteViewModel>()

    val paymentAdapter by lazy {
        PaymentAdapter()
    }

    /**
     * The list order fixes the grid positions: PayPay is 0 and MerPay is 4. The adapter listeners
     * index this list by position. LinePay is not in the list, so indexOfFirst gives -1 for it.
     */
    private val paymentItems = arrayListOf<PaymentOption>()

    val orderListAdapter by lazy {
        OrderCheckoutAdapter()
    }

    val couponAdapter by lazy {
        CheckoutCouponAdapter()
    }

    /**
     * Both launchers are registered at construction, which must happen before the fragment is
     * created. Returning from the card screen with RESULT_OK re-reads the default card; returning
     * from the noshi screen applies the chosen noshi to its order.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            checkoutViewModel.checkDefaultCard()
        }
    }
    val activityLauncher2 = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CheckoutResultCallback(this, 1),
    )

    /**
     * Called before every payment change, coupon action and confirm, so a pending edit loses focus
     * and the keyboard closes before a dialog or a recompute. Only an EditText is affected, and
     * nothing happens once the fragment is detached, because activity is then null.
     */
    fun clearEditFocus() {
        val focused = activity?.currentFocus
        if (focused is EditText) {
            focused.clearFocus()
            activity?.hideKeyboard(focused, null)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CheckoutFormBinding
        get() = CheckoutFormBinding::inflate

    /**
     * All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * added again with the next view.
     */
    override fun initViews() {
        // Any emitted value finishes the host activity; the value itself is ignored.
        summaryViewModel.finishedEvent.observe(viewLifecycleOwner) {
            activity?.finish()
        }
        checkoutViewModel.selectedCard.observe(viewLifecycleOwner) { card ->
            // Shows the card and makes it the order's card while card payment is chosen.
            CheckoutDetailAction(this, 9).invoke(card)
            // With no card while card payment is chosen, the payments group is expanded and the
            // arrow turned to 180°, the same state showPaymentsGroup sets, so the card rows are in
            // view.
            if (card == null) {
                if (Cart.paymentType == Cart.PaymentType.CreditCard) {
                    binding?.paymentsGroup?.visibility = View.VISIBLE
                    binding?.logoImage?.rotation = 180f
                }
            }
        }
        // Submitting the list first lets the later notifyItemChanged calls in
        // updateDeliveryOptions address rows that exist.
        slotOrderViewModel.itemsLiveData.observe(viewLifecycleOwner) { orders ->
            orderListAdapter.submitList(orders)
            // Payment limits, the user's usable coupons and the age check follow the orders.
            CheckoutDetailAction(this, 10).invoke(orders)
            updateDeliveryOptions()
            updateTotals()
            updateConfirmButton()
        }
        // Any new age result only triggers a recompute of the delivery flags.
        addressViewModel.ageResult.observe(viewLifecycleOwner) {
            updateDeliveryOptions()
        }
        UserAddrProvider.selectedIdAddressData.observe(viewLifecycleOwner) {
            // Shows the address and fills the contact phone from it (CheckoutDetailAction 1).
            CheckoutDetailAction(this, 1).invoke(it)
            updateDeliveryOptions()
        }
    }

    override fun onBindingCreated(view: View, binding: CheckoutFormBinding) {
        applyWindowInsets(binding.root, null, false)
        // Each change in any of the three phone fields re-evaluates the confirm button.
        contactPhoneHelper = ContactFormValidator(
            binding.contactPhonePart1,
            binding.contactPhonePart2,
            binding.contactPhonePart3,
        ).also { validator ->
            validator.setTextChangedListener {
                updateConfirmButton()
                SwitchLambda(28, validator, this).invoke(it)
            }
        }
        // Setup payment
        paymentItems.clear()
        paymentItems.addAll(
            listOf(
                PaymentOption(getString(R.string.pay_pay), activity?.getDrawable(R.drawable.ic_pay_pay), Cart.PaymentType.PayPay),
                PaymentOption(getString(R.string.r_pay), activity?.getDrawable(R.drawable.ic_r_pay), Cart.PaymentType.RakutenPay),
                PaymentOption(getString(R.string.d_pay), activity?.getDrawable(R.drawable.ic_d_pay), Cart.PaymentType.Dbarai),
                PaymentOption(getString(R.string.au_pay), activity?.getDrawable(R.drawable.ic_au_pay), Cart.PaymentType.AuPay),
                PaymentOption(getString(R.string.m_pay), activity?.getDrawable(R.drawable.ic_m_pay), Cart.PaymentType.MerPay),
            ),
        )
        binding.apply {
            // The row does not check itself here. The block passed to checkDeliveryOptions runs
            // only from the dialog's confirm. When nothing is affected, checkDeliveryOptions
            // returns true without calling the block, and that Boolean is the lambda's value.
            secondPaymentItem.onPreCheckedListener = {
                clearEditFocus()
                checkDeliveryOptions(forPaymentChange = true) {
                    secondPaymentItem.check()
                }
            }
            // Turns off COD and any grid selection, so exactly one payment stays marked, and
            // stores the view model's current card in Cart. Recomputing afterwards lifts the
            // COD-only restrictions, such as the disabled delivery box.
            secondPaymentItem.setOnCheckedListener {
                paymentItem.checked = false
                paymentAdapter.select(-1)
                Cart.paymentType = Cart.PaymentType.CreditCard
                Cart.creditCard = checkoutViewModel.currentCard()
                updateDeliveryOptions()
                updateConfirmButton()
                updatePaymentDisplay()
            }
            addNewCreditCard.setOnClickCallback {
                clearEditFocus()
                showPaymentsGroup()
                // The card form (CheckoutDetailAction 2).
                CheckoutDetailAction(this@CheckoutDetailFragment, 2).invoke(null)
            }
            displayedCreditCard.setOnClickCallback {
                clearEditFocus()
                showPaymentsGroup()
                // The list of the user's cards (CheckoutDetailAction 3).
                CheckoutDetailAction(this@CheckoutDetailFragment, 3).invoke(null)
            }
            // The same gate as the card row: paymentItem.check() runs only from the dialog's
            // confirm.
            paymentItem.onPreCheckedListener = {
                clearEditFocus()
                checkDeliveryOptions(forPaymentChange = true) {
                    paymentItem.check()
                }
            }
            // Setting COD disables the delivery box and front porch for every order and forces
            // amount printing in updateDeliveryOptions.
            paymentItem.setOnCheckedListener {
                secondPaymentItem.checked = false
                paymentAdapter.select(-1)
                Cart.paymentType = Cart.PaymentType.COD
                updateDeliveryOptions()
                updateConfirmButton()
                updatePaymentDisplay()
            }
            if (activity != null) {
                // 16dp between grid cells in both directions, converted to pixels for the
                // decoration.
                val horizontalSpacing = 16f.dpToPx().toInt()
                val verticalSpacing = 16f.dpToPx().toInt()
                // Two columns, filled vertically.
                idPaymentsRv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                val decorationCount = idPaymentsRv.itemDecorationCount
                for (index in 0 until decorationCount) {
                    idPaymentsRv.removeItemDecorationAt(index)
                }
                idPaymentsRv.addItemDecoration(GridSpacingDecoration(horizontalSpacing, verticalSpacing))
                idPaymentsRv.adapter = paymentAdapter
                // The position indexes paymentItems, so the list and the adapter's list must stay
                // in the same order. The state change runs only after the user confirms the
                // dialog.
                paymentAdapter.onPreCheckedListener = { position ->
                    clearEditFocus()
                    checkDeliveryOptions(forPaymentChange = true) {
                        paymentAdapter.select(position)
                        paymentItem.checked = false
                        secondPaymentItem.checked = false
                        Cart.paymentType = paymentItems[position].paymentType
                        updateDeliveryOptions()
                        updateConfirmButton()
                        updatePaymentDisplay()
                    }
                }
                // Makes the same state change as the confirmed block above, but with no
                // delivery-option check.
                paymentAdapter.orderSource = { position ->
                    paymentAdapter.select(position)
                    paymentItem.checked = false
                    secondPaymentItem.checked = false
                    val type = paymentItems[position].paymentType
                    Cart.paymentType = type
                    updateDeliveryOptions()
                    updateConfirmButton()
                    updatePaymentDisplay()
                }
                // The same list object is handed to the adapter, so positions match paymentItems
                // one to one.
                paymentAdapter.submitList(paymentItems)
            }
            // A rotation of 180° marks the group as expanded and 0° as collapsed.
            // showPaymentsGroup and the restore code below keep to the same pairing.
            logoImage.setOnClickListener {
                paymentsGroup.apply {
                    if (visibility == View.VISIBLE) {
                        visibility = View.GONE
                        logoImage.rotation = 0f
                    } else {
                        visibility = View.VISIBLE
                        logoImage.rotation = 180f
                    }
                }
            }
        }
        binding.apply {
            // Restores the last used payment. With none stored, the list is expanded and the card
            // row is clicked as the default.
            val lastPayment = LocalUser.getLastPayment()
            if (lastPayment == null) {
                // Default
                paymentsGroup.visibility = View.VISIBLE
                logoImage.rotation = 180f
                secondPaymentItem.clickCheckbox()
            } else {
                paymentsGroup.visibility = View.GONE
                logoImage.rotation = 0f
                // Example: a stored LinePay is not in paymentItems, so indexOfFirst gives -1,
                // takeIf yields null and the run block falls back to the credit card.
                when (lastPayment) {
                    Cart.PaymentType.LinePay,
                    Cart.PaymentType.PayPay,
                    Cart.PaymentType.Dbarai,
                    Cart.PaymentType.RakutenPay,
                    Cart.PaymentType.AuPay,
                    Cart.PaymentType.MerPay,
                    -> {
                        paymentItems.indexOfFirst {
                            it.paymentType == lastPayment
                        }.takeIf { it != -1 }?.let {
                            // Here the grid row is selected and Cart is set directly, without the
                            // dialog gate; updateDeliveryOptions and updatePaymentDisplay after
                            // this block apply the restored payment.
                            paymentAdapter.select(it)
                            Cart.paymentType = lastPayment
                        } ?: run {
                            // Failed to get payment item, set default credit card
                            secondPaymentItem.checked = true
                            Cart.paymentType = Cart.PaymentType.CreditCard
                            Cart.creditCard = checkoutViewModel.currentCard()
                        }
                    }

                    Cart.PaymentType.COD -> {
                        paymentItem.checked = true
                        Cart.paymentType = Cart.PaymentType.COD
                    }

                    Cart.PaymentType.CreditCard -> {
                        secondPaymentItem.checked = true
                        Cart.paymentType = Cart.PaymentType.CreditCard
                        Cart.creditCard = checkoutViewModel.currentCard()
                    }
                }
            }
        }
        // These run after the restore so the delivery flags and the collapsed summary match the
        // restored Cart.paymentType.
        updateDeliveryOptions()
        updatePaymentDisplay()
        // This is the same call the card screen's RESULT_OK triggers, so the card shown is re-read
        // on each new view.
        checkoutViewModel.checkDefaultCard()
        binding.apply {
            applyCouponCode.setOnClickCallback {
                applyCoupon()
            }
            val currentActivity = activity
            if (currentActivity != null) {
                // Setup coupon list
                val spacing = 8f.dpToPx().toInt()
                couponRv.layoutManager = LinearLayoutManager(currentActivity)
                val decorationCount = couponRv.itemDecorationCount
                for (index in 0 until decorationCount) {
                    couponRv.removeItemDecorationAt(index)
                }
                couponRv.addItemDecoration(ItemSpacingDecoration(spacing))
                couponRv.adapter = couponAdapter
                // A change of coupon changes each slot's discount, which feeds the front-porch
                // threshold in updateDeliveryOptions as well as the totals, so both are refreshed.
                couponAdapter.selectionListener = {
                    updateDeliveryOptions()
                    updateTotals()
                }
                // zipErrorEdit holds the coupon code that applyCoupon reads; the apply button
                // stays disabled while the field is blank or only whitespace.
                zipErrorEdit.setTextChangedListener {
                    applyCouponCode.isEnabled = zipErrorEdit.text.isNotBlank()
                }
                // Returning true consumes the IME action, so the editor does not also handle it.
                zipErrorEdit.setOnDoneListener {
                    clearEditFocus()
                    applyCoupon()
                    true
                }
            }
        }
        binding.apply {
            val ctx = activity
            if (ctx != null) {
                orderListRv.layoutManager = LinearLayoutManager(ctx)
                val decorationCount = orderListRv.itemDecorationCount
                for (index in 0 until decorationCount) {
                    orderListRv.removeItemDecorationAt(index)
                }
                orderListRv.addItemDecoration(ItemSpacingDecoration(0))
                // Turning off change animations lets the per-row notifyItemChanged calls from
                // updateDeliveryOptions redraw rows without RecyclerView's cross-fade.
                val itemAnimator = orderListRv.itemAnimator
                if (itemAnimator is SimpleItemAnimator) {
                    itemAnimator.supportsChangeAnimations = false
                }
                orderListRv.adapter = orderListAdapter
                orderListAdapter.addOnItemChildClickListener(R.id.chooseNoshi, CartRowClickListener(this@CheckoutDetailFragment, 4))
                // A change to a row's options hides the keyboard and re-derives every order's
                // flags, since one order's choice can affect the confirm checks.
                orderListAdapter.orderListener = {
                    ctx.hideKeyboard(orderListRv, null)
                    updateDeliveryOptions()
                }
                orderListAdapter.frequentlyBoughtHandler = {
                    updateTotals()
                }
                // Finishing the activity returns the user to the screen that opened checkout.
                editCart.setOnClickCallback {
                    ctx.finish()
                }
            }
        }
        // Group the cart items by delivery slot
        val groupedItems = LinkedHashMap<SlotKey, MutableList<Item>>()
        // If the cart has items that the view model has not yet split by delivery period,
        // applyDeliveryPeriod is called first so currentCart() is filled.
        if (Cart.items.isNotEmpty() && slotOrderViewModel.cartItems.isEmpty()) {
            slotOrderViewModel.applyDeliveryPeriod()
        }
        for ((dateKey, items) in slotOrderViewModel.currentCart()) {
            // A date key with no period is skipped, and its items are left out of the posted
            // orders.
            val period = slotOrderViewModel.periodByDate[dateKey] ?: continue
            // Unbounded keys get a null date, so two unbounded keys with the same period share one
            // SlotKey and their items are merged into one SlotOrder.
            val slotKey = if (!dateKey.isUnbounded()) {
                SlotKey(period, dateKey)
            } else {
                SlotKey(period, null)
            }
            groupedItems.getOrPut(slotKey) { ArrayList() }.addAll(items)
        }
        // postValue delivers the list later on the main thread, so the itemsLiveData observer runs
        // its refresh after this method returns, not inline.
        slotOrderViewModel.itemsLiveData.postValue(
            groupedItems.map { entry ->
                SlotOrder(entry.key, entry.value)
            },
        )
        binding.apply {
            // The checkbox and its whole row both toggle the same selected state, and each tap
            // re-evaluates the confirm button.
            over20Check.setOnClickWithAction { _, _ ->
                over20Check.isSelected = !over20Check.isSelected
                updateConfirmButton()
            }
            ageConfirmGroup.setOnClickListener {
                over20Check.isSelected = !over20Check.isSelected
                updateConfirmButton()
            }
            // The same toggling as the age check, for the cash-voucher confirmation.
            cashVoucherCheck.setOnClickWithAction { _, _ ->
                cashVoucherCheck.isSelected = !cashVoucherCheck.isSelected
                updateConfirmButton()
            }
            cashVoucherGroup.setOnClickListener {
                cashVoucherCheck.isSelected = !cashVoucherCheck.isSelected
                updateConfirmButton()
            }
            confirmOrder.setOnClickCallback {
                clearEditFocus()
                // Only the receipt-versus-name check applies here. After confirmation, delivery
                // options are recomputed so the receipt flag drops. With nothing to confirm, the
                // order is checked (maintenance, then the form) and placed.
                if (checkDeliveryOptions(forPaymentChange = false) {
                        updateDeliveryOptions()
                    }) {
                    CheckoutDetailAction(this@CheckoutDetailFragment, 0).invoke(null)
                }
            }
        }

        // setup links
        val color = ContextCompat.getColor(TheApp.context, R.color.c_1e60b9)
        // Each span covers the characters from start to start + length: 23..28 and 31..39. These
        // offsets are tied to the current wording of the hint text, and a text shorter than 39
        // characters makes setSpan throw IndexOutOfBoundsException.
        val spans = arrayOf(
            UnderlinedClickableSpan(23, 5, color) {},
            UnderlinedClickableSpan(31, 8, color) {},
        )
        val termText = SpannableString(binding.hintAboutTerm.text)
        for (span in spans) {
            termText.setSpan(span, span.start, span.start + span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.hintAboutTerm.text = termText
        // Clickable spans receive taps only when the TextView has LinkMovementMethod set.
        binding.hintAboutTerm.movementMethod = LinkMovementMethod.getInstance()
        binding.hintAbout3DAuth.setClickableSpan(12, 19, color) {}
        // Both actions are launched as separate coroutines in viewModelScope, so the address
        // update does not wait for the session action, and neither is cancelled when this view is
        // destroyed.
        with(addressViewModel) {
            loggedUser = LocalUser.getLoggedUser()
            viewModelScope.launch { LoginSessionAction(this@with, null).run() }
            UserAddrProvider.selectedIdAddress?.apply {
                viewModelScope.launch { UpdateAddressAction(this@with, id).update() }
            }
        }
    }

    /**
     * Returns true when nothing needs confirming, and it does not call after in that case. Returns
     * false after showing a ConfirmDialog, and after then runs only from onConfirm.
     */
    fun checkDeliveryOptions(
        forPaymentChange: Boolean,
        after: () -> Any?,
    ): Boolean {
        if (forPaymentChange) {
            // firstOrNull {...} != null is true when any order matches the condition.
            val boxSelected = slotOrderViewModel.items.firstOrNull {
                it.deliveryOptions.isDeliveryBoxOnly()
            } != null
            val noPorchSelected = slotOrderViewModel.items.firstOrNull {
                it.deliveryOptions.isFrontPorchOnly()
            } != null
            // Flags an order whose amount printing is neither chosen nor forced.
            val amountPrinting = slotOrderViewModel.items.firstOrNull {
                !it.deliveryOptions.amountPrinting && !it.deliveryOptions.amountPrintingForced
            } != null
            // With none of the three conditions, the payment change proceeds at once.
            if (!boxSelected && !noPorchSelected && !amountPrinting) {
                return true
            }
            // Lines are joined with '\n' in a fixed order: front porch, then delivery box, then
            // amount printing. For example, box and amount printing together give "<box
            // text>\n<amount text>".
            val message = StringBuilder()
            if (noPorchSelected) {
                if (message.isNotEmpty()) {
                    message.append('\n')
                }
                message.append(getString(R.string.front_porch_delivery_yes_to_disable))
            }
            if (boxSelected) {
                if (message.isNotEmpty()) {
                    message.append('\n')
                }
                message.append(getString(R.string.delivery_box_yes_to_disable))
            }
            if (amountPrinting) {
                if (message.isNotEmpty()) {
                    message.append('\n')
                }
                message.append(getString(R.string.amount_printing_no_to_print_checked))
            }
            // The Bundle keys title, message, positive_text and has_cancel are the ones this file
            // uses for ConfirmDialog in both branches.
            ConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString("title", resourceString(R.string.delivery_option_changed_caused_by_payment_changing))
                    putString("message", message.toString())
                    putString("positive_text", resourceString(R.string.change_delivery_option_and_check))
                    putBoolean("has_cancel", true)
                }
                show(this@CheckoutDetailFragment.childFragmentManager, ConfirmDialog::class.simpleName)
                onConfirm = { after() }
            }
            return false
        }
        // Outside a payment change, a dialog appears only when the logged user's name differs from
        // the selected address's name and some order has a receipt enabled.
        if (isNameMatchingAddress().not()) {
            slotOrderViewModel.items.firstOrNull { item ->
                item.deliveryOptions.isReceiptEnabled()
            }?.also {
                ConfirmDialog().apply {
                    arguments = Bundle().apply {
                        putString(
                            "title",
                            resourceString(R.string.delivery_option_changed_caused_by_payment_changing),
                        )
                        putString("message", resourceString(R.string.invoice_disable_from_checked))
                        putString("positive_text", resourceString(R.string.change_delivery_option_and_check))
                        putBoolean("has_cancel", true)
                    }
                    show(this@CheckoutDetailFragment.childFragmentManager, ConfirmDialog::class.simpleName)
                    onConfirm = { after() }
                }
                return false
            }
        }
        return true
    }

    /**
     * Returns early when already expanded. binding!! throws if the view has been destroyed.
     */
    fun showPaymentsGroup() {
        binding!!.apply {
            if (paymentsGroup.visibility == View.VISIBLE) {
                return
            }
            paymentsGroup.visibility = View.VISIBLE
            logoImage.rotation = 180f
        }
    }

    /**
     * Takes the trimmed code and the current orders, uses the cart-summary discount (the first
     * value, the same one shown on the discount row) and validates the code through resolveCoupon.
     * A valid offline coupon not yet listed is added, selected and shown in a snackbar.
     */
    fun applyCoupon() {
        val binding = binding!!
        val code = binding.zipErrorEdit.text.trim().toString()
        val orders = slotOrderViewModel.items
        activity?.hideKeyboard(binding.applyCouponCode, null)
        val discount = slotOrderViewModel.buildCartSummary().first

        val state = resolveCoupon(code, orders, discount)

        // An invalid code shows its message under the field and leaves the coupon list as it is.
        if (state is ErrorState) {
            binding.zipErrorEdit.setErrorMessage(state.errorMessage)
            return
        }
        // resolveCoupon returns only ErrorState or CouponState, so this cast holds past the check
        // above.
        state as CouponState

        // If an offline coupon with the same code is already listed, nothing is added, selected or
        // shown.
        val existingOfflineCoupon = couponAdapter.items.firstOrNull {
            it is CheckoutCoup && it.isOfflineCoupon && it.firstCoupon?.code == state.coupon.code
        }

        if (existingOfflineCoupon == null) {
            val configuredCoupon = CheckoutCoup(
                coupon = state.coupon,
            )
            // Into an empty list a CheckoutCoup(emptyList(), false, true) goes in first. Example:
            // from an empty list the items become [that entry, the new coupon], and
            // appliedPosition is 1.
            if (couponAdapter.items.isEmpty()) {
                couponAdapter.addItem(CheckoutCoup(emptyList(), false, true))
            }
            couponAdapter.addItem(configuredCoupon)
            val appliedPosition = couponAdapter.items.lastIndex
            // Redrawing the old selected position first clears its selection mark, then the new
            // coupon's row is redrawn as selected.
            couponAdapter.apply {
                notifyItemChanged(selectedPosition)
                selectedPosition = appliedPosition
                notifyItemChanged(appliedPosition)
            }
            // The list is shown once it has entries, and the new discount is applied to the
            // front-porch threshold and to the totals.
            updateCouponVisibility()
            updateDeliveryOptions()
            updateTotals()

            val root = binding.root
            val dp12 = 12.dpToPx().toInt()
            // Stays null when the fragment has no context, and then no snackbar is shown.
            var snackbar: Snackbar? = null
            val ctx = context
            if (ctx != null) {
                val bar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                snackbar = bar
                val toastBinding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                toastBinding.icon.visibility = View.VISIBLE
                toastBinding.icon.setImageResource(R.drawable.ic_check_white)
                toastBinding.message.text = ctx.getText(R.string.offline_coupon_added)
                toastBinding.revoke.visibility = View.GONE
                // Wrap-content width together with bottom-center gravity makes the snackbar a
                // centered pill 12dp above the bottom.
                if (bar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                    (bar.view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                val layoutParams = bar.view.layoutParams
                // Gravity is set only for these three parent layout types; for any other type the
                // default position stays.
                when (layoutParams) {
                    is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = dp12
                }
                bar.view.layoutParams = layoutParams
                val snackbarLayout = toastBinding.rootLayout
                snackbarLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                // Clearing the snackbar's own background and padding leaves only the rounded
                // custom layout visible; it is inserted at index 0, before the default content.
                bar.view.background = null
                bar.view.setPadding(0, 0, 0, 0)
                if (bar.view is FrameLayout) {
                    (bar.view as? FrameLayout)?.addView(snackbarLayout, 0)
                }
                bar.show()
            }
            UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
        }
    }

    /**
     * Runs the checks in order and returns the first ErrorState it meets, or a CouponState when
     * all checks pass. An unknown code, a coupon that needs issuance and a too-small product count
     * all give the same generic code error.
     */
    private fun resolveCoupon(code: String, orders: List<SlotOrder>, discount: Int): Any {
        if (code.isBlank()) return ErrorState(resourceString(R.string.error_coupon_code))

        // Codes are matched with == after applyCoupon trims them, so case and inner spaces must
        // match exactly.
        val availableCoupon = CouponManager.getCoupons().firstOrNull { it.code == code }
            ?: return ErrorState(resourceString(R.string.error_coupon_code))

        // Only coupons that need no issuance can be applied by code.
        val isOfflineCoupon = availableCoupon.issuanceType == Coup.Coupon.IssuanceType.ISSUANCE_TYPE_NO_ISSUANCE_REQUIRED
        if (!isOfflineCoupon) {
            return ErrorState(resourceString(R.string.error_coupon_code))
        }

        // When userCoupons is null or holds no record for this coupon, the usage check is skipped
        // and the coupon may still apply.
        val usageStatus = CouponManager.userCoupons?.firstOrNull { it.couponId == availableCoupon.id }
        if (usageStatus != null && !usageStatus.redeemable) {
            return ErrorState(resourceString(R.string.error_coupon_has_been_used))
        }

        if (!CouponManager.isValidNow(availableCoupon)) {
            return ErrorState(resourceString(R.string.error_coupon_out_of_date))
        }

        // The minimum product count applies only to amount discounts on products, and only the
        // first validity-purchase entry is consulted.
        if (availableCoupon.discount.hasAmount() && availableCoupon.discount.amount.hasEffectProduct()) {
            val minProductCount = availableCoupon.validityPurchaseList.firstOrNull()
            if (minProductCount != null && minProductCount.hasMinProductCount()) {
                val requiredCount = minProductCount.minProductCount
                val hasEnoughProducts = CouponManager.meetsMinProductCount(requiredCount, orders)
                if (!hasEnoughProducts) return ErrorState(resourceString(R.string.error_coupon_code))
            }
        }

        if (availableCoupon.discount.hasAmount() && availableCoupon.discount.amount.hasEffectOrder()) {
            val minOrderAmount = availableCoupon.validityPurchaseList.firstOrNull()
            if (minOrderAmount != null && minOrderAmount.hasMinOrderAmount()) {
                val requiredAmount = minOrderAmount.minOrderAmount.amount
                // Cash-voucher products count as 0 toward the order total.
                val orderTotal = orders.sumOf { order ->
                    order.itemList.sumOf { item ->
                        if (Cat.ProductNoteFlg.PRODUCT_NOTE_FLG_CASH_VOUCHER == item.product.noteFlg) {
                            0
                        } else {
                            item.subtotal
                        }
                    }
                }
                // Example: items 5,000 with 1,000 in cash vouchers give 4,000; minus a cart
                // discount of 500 that is 3,500, which is below a required 4,000, so the error
                // shows "4,000".
                if (orderTotal - discount < requiredAmount) {
                    val amount = minOrderAmount.minOrderAmount.amount
                    // Locale.JAPAN groups digits with commas, so 4000 is formatted as "4,000".
                    val formattedAmount = NumberFormat.getInstance(Locale.JAPAN).format(amount) ?: ""
                    return ErrorState(resourceFormattedString(R.string.error_coupon_because_of_insufficient_order_amount_x, formattedAmount))
                }
            }
        }

        return CouponState(availableCoupon)
    }

    /**
     * The step indicator is updated only when the host is a CheckoutActivity; with any other host
     * the safe call does nothing. The screen view is logged on every resume.
     */
    override fun onResume() {
        super.onResume()

        (activity as? CheckoutActivity).apply {
            this?.updateStep(1)
        }

        AnalyticsLogger.logScreenView("ご注文内容の詳細", "checkout")
    }

    /**
     * Enabled only when a payment type is set, when the age group is hidden or its check is
     * selected, and when the cash-voucher group is hidden or its check is selected. Example: card
     * payment with the age group shown but unchecked stays disabled.
     */
    fun updateConfirmButton() {
        var enable = false
        Cart.paymentType?.let {
            binding!!.apply {
                if (ageConfirmGroup.visibility != View.VISIBLE || over20Check.isSelected) {
                    enable = if (cashVoucherGroup.visibility == View.VISIBLE) {
                        cashVoucherCheck.isSelected
                    } else {
                        true
                    }
                }
            }
        }
        binding!!.apply {
            // isEnabled is assigned only when the value actually changes.
            if (enable != confirmOrder.isEnabled) {
                confirmOrder.isEnabled = enable
            }
        }
    }

    fun updateCouponVisibility() {
        if (couponAdapter.items.isEmpty()) {
            binding!!.apply {
                noCoupon.visibility = View.VISIBLE
                couponRv.visibility = View.GONE
            }
        } else {
            binding!!.apply {
                noCoupon.visibility = View.GONE
                couponRv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing until a payment type is chosen. For each order it re-derives which options are
     * disabled, clears any choice that became disabled, and redraws that row.
     */
    fun updateDeliveryOptions() {
        Cart.paymentType?.let { payType ->
            val orders = slotOrderViewModel.items
            for ((index, order) in orders.withIndex()) {
                order.deliveryOptions.apply {
                    // The delivery box is disabled for COD, or when any item cannot be delivered
                    // unattended; a disabled box is also unselected.
                    deliveryBoxDisable = payType == Cart.PaymentType.COD ||
                            order.itemList.any { it.product.isUnattendedDeliveryPossible.not() }
                }
                if (order.deliveryOptions.deliveryBoxDisable) {
                    order.deliveryOptions.apply {
                        deliveryBox = false
                    }
                }
                val selectedCoupon = couponAdapter.getSelectedCoupon()
                order.deliveryOptions.apply {
                    // The front porch is always disabled for COD. Otherwise the net is subtotal
                    // minus slot coupon discount minus MMT discount. Example: 120,000 - 10,000 -
                    // 15,000 = 95,000, which is below 100,000, so it is disabled only if some item
                    // cannot go unattended. A net of 100,000 or more always disables it.
                    frontPorchDeliveryDisable = if (payType != Cart.PaymentType.COD) {
                        val subtotal = order.itemList.sumOf { it.subtotal }
                        val couponDiscount = if (selectedCoupon != null && !selectedCoupon.noUseCouponItem) {
                            selectedCoupon.calcDiscountForSlot(order, orders)
                        } else {
                            0
                        }
                        val mmtFee = MMTMgr.groupByMmt(order.itemList).entries.sumOf {
                            MMTMgr.calculateDiscount(it.key, it.value).first
                        }
                        if (subtotal - couponDiscount - mmtFee < 100_000) {
                            order.itemList.any { it.product.isUnattendedDeliveryPossible.not() }
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
                if (order.deliveryOptions.frontPorchDeliveryDisable) {
                    order.deliveryOptions.apply {
                        frontPorchDelivery = false
                    }
                }
                // With the app config flag off, the porch row is hidden and its choice cleared for
                // every order.
                if (AppConfigProvider.isFrontPorchDelivery) {
                    order.uiState.apply {
                        frontPorchDeliveryVisible = true
                    }
                } else {
                    order.uiState.apply {
                        frontPorchDeliveryVisible = false
                    }
                    order.deliveryOptions.apply {
                        frontPorchDelivery = false
                    }
                }
                // When the porch row is shown, takeBeforeSlotTime is cleared unless porch or box
                // delivery is chosen and empty-bottle collection is on.
                if (order.uiState.frontPorchDeliveryVisible) {
                    val options = order.deliveryOptions
                    if ((!options.frontPorchDelivery && !options.deliveryBox) || !options.emptyBottleCollection) {
                        order.deliveryOptions.apply {
                            takeBeforeSlotTime = false
                        }
                    }
                }
                // Receipts stay available with COD; for other payments they are disabled when the
                // user's name does not match the selected address's name.
                order.deliveryOptions.apply {
                    if (payType == Cart.PaymentType.COD) {
                        receiptOptionDisable = false
                    } else {
                        receiptOptionDisable = !isNameMatchingAddress()
                    }
                }
                // COD, or an enabled receipt, forces amount printing; checkDeliveryOptions reads
                // this flag.
                order.deliveryOptions.apply {
                    amountPrintingForced = payType == Cart.PaymentType.COD ||
                            order.deliveryOptions.isReceiptEnabled()
                }
                orderListAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Fills the collapsed payment summary. With no payment, nothing changes; while the list is
     * expanded, the icon and text are cleared.
     */
    fun updatePaymentDisplay() {
        binding!!.apply {
            val payment = Cart.paymentType ?: return
            if (paymentsGroup.visibility == View.VISIBLE) {
                iconImage2.setImageDrawable(null)
                unitText.text = ""
                return
            }
            when (payment) {
                Cart.PaymentType.LinePay,
                Cart.PaymentType.PayPay,
                Cart.PaymentType.Dbarai,
                Cart.PaymentType.RakutenPay,
                Cart.PaymentType.AuPay,
                Cart.PaymentType.MerPay,
                -> {
                    // A payment missing from paymentItems, such as LinePay, leaves the summary as
                    // it was.
                    paymentItems.indexOfFirst {
                        it.paymentType == payment
                    }.takeIf { it != -1 }?.let {
                        paymentItems[it].apply {
                            iconImage2.setImageDrawable(icon)
                            unitText.text = name
                        }
                    }
                }

                Cart.PaymentType.COD -> {
                    iconImage2.setImageDrawable(paymentItem.icon)
                    unitText.text = getString(R.string.cash_on_delivery)
                }

                Cart.PaymentType.CreditCard -> {
                    // Cart.creditCard is refreshed from the view model on each display, so the
                    // card shown matches the one the order uses.
                    Cart.creditCard = checkoutViewModel.currentCard()
                    Cart.creditCard?.cardInfo?.let { card ->
                        when (card.brand) {
                            Pay.Brand.VISA -> R.drawable.ic_visa
                            Pay.Brand.MASTER_CARD -> R.drawable.ic_master_card
                            Pay.Brand.AM_EX -> R.drawable.ic_am_ex
                            Pay.Brand.JCB -> R.drawable.ic_jcb
                            Pay.Brand.DCI -> R.drawable.ic_dci
                            else -> null
                        }?.let {
                            iconImage2.setImageResource(it)
                        }
                        val length = card.cardNumber.length
                        // Example: "1234567890123456" is shown as "...3456"; a number of 4 or
                        // fewer characters is shown in full.
                        unitText.text = if (length > 4) {
                            val trailingNumbers = card.cardNumber.substring(length - 4)
                            "...$trailingNumbers"
                        } else {
                            card.cardNumber
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums the cart into an overall total and 8% and 10% tax-inclusive subtotals, then takes the
     * summary discount and the coupon breakdown off each to fill the price rows and store the
     * amount to pay.
     */
    fun updateTotals() {
        binding!!.apply {
            rowText3.text = getString(
                R.string.x_products_in_cart,
                slotOrderViewModel.countItems(),
            )

            // Total, 8% inclusive-tax and 10% inclusive-tax subtotals
            var total = 0
            var total8 = 0
            var total10 = 0
            for (entry in slotOrderViewModel.cartItems.entries) {
                for (item in entry.value) {
                    total += item.subtotal
                    val product = item.product
                    // Items that are not tax-inclusive, or have another rate, count only toward
                    // the overall total. The rates are compared as exact floats.
                    if (product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX && 8f == product.taxRate) {
                        total8 += item.subtotal
                        continue
                    }
                    if (product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX && 10f == product.taxRate) {
                        total10 += item.subtotal
                    }
                }
            }
            val zone = Triple(total, total8, total10)
            val summary = slotOrderViewModel.buildCartSummary()
            val selectedCoupon = couponAdapter.getSelectedCoupon()
            // The coupon breakdown is a triple of total, 8% part and 10% part, matching zone; with
            // no coupon, or the no-coupon entry, it is all zeros and the row is hidden.
            val coup = if (selectedCoupon != null && !selectedCoupon.noUseCouponItem) {
                couponGroup.visibility = View.VISIBLE
                selectedCoupon.calcDiscountBreakdown(slotOrderViewModel.items)
            } else {
                couponGroup.visibility = View.GONE
                Triple(0, 0, 0)
            }

            val locale = Locale.JAPAN
            rowText2.text = NumberFormat.getInstance(locale).format(zone.first) ?: ""

            discountGroup.isVisible = summary.first > 0
            if (summary.first > 0) {
                // The displayed discount is capped at the total, while the amount to pay below
                // uses the uncapped values and is clamped at 0.
                memoText.text = "-" + (NumberFormat.getInstance(locale).format(Math.min(zone.first, summary.first)) ?: "")
            }
            if (coup.first > 0) {
                footerText.text = "-" + (NumberFormat.getInstance(locale).format(Math.min(zone.first, coup.first)) ?: "")
            }
            countText.text = "0"
            // Example: total 10,000 (3,000 at 8%, 7,000 at 10%), summary (500, 0, 500) and coupon
            // (1,000, 300, 700) give 8,500 to pay, 5,800 at 10% and 2,700 at 8%.
            summaryViewModel.pollCount = Math.max(0, zone.first - coup.first - summary.first)
            valueText.text = NumberFormat.getInstance(locale).format(summaryViewModel.pollCount) ?: ""

            val tax10 = Math.max(0, zone.third - coup.third - summary.third)
            endText.text = resourceFormattedString(R.string.x_tax_object, "10%")
            startText.text = NumberFormat.getInstance(locale).format(tax10) ?: ""

            val tax8 = Math.max(0, zone.second - coup.second - summary.second)
            rowText.text = resourceFormattedString(R.string.x_tax_object, "8%")
            hintText2.text = NumberFormat.getInstance(locale).format(tax8) ?: ""
        }
    }

    companion object {
        /**
         * Compares the logged user's full name with the selected address's name as exact strings.
         * With no logged user the left side is null, and with no name it is "". Being in the
         * companion object, it is called from both checkDeliveryOptions and updateDeliveryOptions.
         */
        fun isNameMatchingAddress(): Boolean {
            val name = LocalUser.getLoggedUser()?.let { it.identity?.traits?.fullName ?: "" }
            return name == UserAddrProvider.getSelectedAddressName()
        }
    }
}
