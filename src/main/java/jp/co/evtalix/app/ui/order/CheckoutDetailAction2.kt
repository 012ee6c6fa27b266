/*
 * Runs one checkout-screen action on the fragment, picked by the index the object was built with,
 * and returns that action's result. Case 2 checks the contact phone, the selected card and every
 * slot order, and records each problem in the view model's shared errorViewIds map. If the map has
 * entries it opens an error dialog and passes it a case-3 instance; otherwise it submits the
 * order. Case 3 reads the same map to show each error and scroll to the first one, so it depends
 * on case 2 having filled the map.
 */
package jp.co.evtalix.app.ui.order

import android.view.View
import app.callbacks.CartActionHandler
import jp.co.evtalix.app.R
import app.ui.binding.CheckoutFormBinding
import jp.co.evtalix.app.ktx.getResourceString
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.local.hasNoshiName
import jp.co.evtalix.app.model.local.isNoshiEnabled
import jp.co.evtalix.app.model.local.isReceiptEnabled
import jp.co.evtalix.app.ui.recycleview.adapter.OrderCheckoutAdapter
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import org.joda.time.YearMonth
import validation.ContactFormValidator

/**
 * Actions of [CheckoutDetailFragment], chosen by caseIndex.
 */
class CheckoutDetailAction2(val fragment: CheckoutDetailFragment, val caseIndex: Int) :
    () -> Any? {
    /**
     * Every branch returns a value, so the object can serve as a plain function: Unit for 0, 2 and
     * 3, the new adapter for 1, and true for any other index.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                fragment.clearEditFocus()
                Unit
            }
            1 -> OrderCheckoutAdapter().also { it.cartHandler = CartActionHandler(fragment, 3) }
            // Collects the invalid inputs, then shows an error or submits the order.
            // Keys: -1 contact phone, -2 no usable card, -3 expired card, >= 0 slot order index.
            2 -> run {
                val status = fragment.slotOrderViewModel.errorViewIds
                // The map is cleared first so that keys from an earlier attempt do not remain once
                // that input has been corrected.
                status.clear()
                val b = fragment.binding as CheckoutFormBinding
                val helper = fragment.contactPhoneHelper
                // This reads as helper == null || (no part has an error). With no part errors,
                // only an empty phone is flagged; any part that shows its own error sets key -1 at
                // once.
                if (helper == null || !(helper.part1 as TitleErrorEdit).hasError &&
                    !(helper.part2 as TitleErrorEdit).hasError &&
                    !(helper.part3 as TitleErrorEdit).hasError
                ) {
                    if (fragment.contactPhoneHelper?.isPhoneEmpty() == true) status[-1] = b.contactPhoneTitle.id
                } else {
                    status[-1] = b.contactPhoneTitle.id
                }
                // The card checks run only when the second payment item is checked; otherwise keys
                // -2 and -3 are never set.
                if (b.secondPaymentItem.checked) {
                    val card = fragment.checkoutViewModel.currentCard()
                    if (card == null) status[-2] = b.paymentsTitle.id
                    else if (Cart.creditCard == null) status[-2] = b.paymentsTitle.id
                    else {
                        val cardInfo = card.cardInfo
                        val today = currentDateTime()
                        // A card counts as expired only when the current month is strictly after
                        // its expiry month. A card whose expiry month is the current month passes,
                        // and one that ended the month before gets key -3.
                        if (YearMonth(today.year, today.monthOfYear).isAfter(
                                YearMonth(cardInfo.expiryYear.toInt(), cardInfo.expiryMonth.toInt()))
                        ) status[-3] = b.paymentsTitle.id
                    }
                }
                // Keys are positions in items, and a later failing check overwrites the earlier
                // view id for the same order. For example, an order missing both its noshi name
                // and its receipt addressee ends up with R.id.invoiceOnDelivery, which case 3 then
                // uses as the scroll target.
                fragment.slotOrderViewModel.items.forEachIndexed { idx, order ->
                    if (order.deliveryOptions.isNoshiEnabled() && !order.deliveryOptions.hasNoshiName()) {
                        order.uiState.showEmptyNoshiNameError()
                        status[idx] = R.id.noshi
                    }
                    if (order.deliveryOptions.isReceiptEnabled()) {
                        val addressee = order.deliveryOptions.receiptOption?.recipientName
                        // Once receiptErrorShowed is true, the order stays invalid even after a
                        // name is entered, because this branch only ever sets the flag.
                        if (addressee.isNullOrBlank() || order.uiState.receiptErrorShowed) {
                            order.uiState.receiptErrorShowed = true
                            status[idx] = R.id.invoiceOnDelivery
                        }
                    }
                    val options = order.deliveryOptions
                    // Only an empty-bottle error that is already showing counts here. This code
                    // reads that flag but never sets it, and it expands the order's place-option
                    // section.
                    if ((options.frontPorchDelivery || options.deliveryBox) && order.uiState.placeEmptyBottleErrorShowed) {
                        order.uiState.placeOptionExpanded = true
                        status[idx] = R.id.placeOption
                    }
                }

                when {
                    // A single entry is enough to block submission. The dialog gets a case-3
                    // action, which renders the errors and scrolls to them.
                    status.isNotEmpty() -> com.bumptech.glide.AppHelpers.showErrorDialog(
                        fragment,
                        fragment.getString(R.string.error_incomplete_content),
                        null,
                        CheckoutDetailAction2(fragment, 3),
                        4,
                    )

                    else -> {
                        val phone = fragment.contactPhoneHelper?.getPhone().orEmpty()
                        val coupon = fragment.couponAdapter.getSelectedCoupon()
                        val slotOrders = fragment.slotOrderViewModel.items
                        fragment.summaryViewModel.submitOrder(slotOrders, coupon, phone)
                    }
                }
                Unit
            }
            // Render per-item and global validation errors, then scroll to the first broken section.
            3 -> run {
                val status = fragment.slotOrderViewModel.errorViewIds
                // Every key is rendered, not just the first. Payment errors make the payments
                // group visible before their messages are shown.
                status.keys.forEach { key ->
                    when (key) {
                        -3 -> {
                            val b = fragment.binding as CheckoutFormBinding
                            fragment.showPaymentsGroup()
                            b.creditCardExpiredError.visibility = View.VISIBLE
                            b.cardExpiredText.visibility = View.VISIBLE
                            b.cardExpiration.visibility = View.GONE
                        }

                        -2 -> {
                            val b = fragment.binding as CheckoutFormBinding
                            fragment.showPaymentsGroup()
                            b.noCreditCardError.visibility = View.VISIBLE
                        }

                        -1 -> if (fragment.contactPhoneHelper?.isPhoneEmpty() == true) {
                            val helper = fragment.contactPhoneHelper
                            // The empty-field message is shown only when no part reports its own
                            // error, so a key -1 set because of a part error adds nothing in this
                            // branch.
                            if (helper == null || !((helper.part1 as TitleErrorEdit).hasError ||
                                    (helper.part2 as TitleErrorEdit).hasError ||
                                    (helper.part3 as TitleErrorEdit).hasError)
                            ) {
                                val emptyMessage = getResourceString(R.string.error_empty_required_field)
                                val b = fragment.binding as CheckoutFormBinding
                                b.contactPhoneErrorGroup.visibility = View.VISIBLE
                                b.contactPhoneErrorText.text = emptyMessage
                                fragment.contactPhoneHelper?.setPhoneError(true)
                            }
                        }

                        else -> fragment.orderListAdapter.notifyItemChanged(key)
                    }
                }
                // Only the first entry the map yields is scrolled to. With no entries nothing
                // happens, and no scroll occurs if the activity is not a CheckoutActivity.
                when (val firstError = status.entries.firstOrNull()) {
                    null -> null
                    else -> when (firstError.key) {
                        -1 -> (fragment.activity as? CheckoutActivity)?.scrollToView(
                            (fragment.binding as CheckoutFormBinding).contactPhoneTitle)

                        -3, -2 -> (fragment.activity as? CheckoutActivity)?.scrollToView(
                            (fragment.binding as CheckoutFormBinding).paymentsTitle)
                        else -> {
                            // The stored view id selects the section inside that order's row, for
                            // example R.id.noshi for a missing noshi name.
                            val viewId = firstError.value
                            (fragment.activity as? CheckoutActivity)?.scrollToPosition(
                                (fragment.binding as CheckoutFormBinding).orderListRv,
                                firstError.key,
                                viewId,
                            )
                        }
                    }
                }
                Unit
            }
            else -> {
                // Any index other than 0 to 3 navigates up and returns true, whatever navigateUp
                // reports.
                fragment.findNavController().navigateUp()
                true
            }
        }
    }

}

/**
 * True when none of the three phone inputs holds any text.
 */
internal fun ContactFormValidator.isPhoneEmpty(): Boolean =
    part1.text.isEmpty() && part2.text.isEmpty() && part3.text.isEmpty()
