/*
 * Handles taps on checkout controls and picks its behaviour by actionId. Ids 0 and 2 re-check
 * delivery options. Ids 1, 3 and 4 switch the payment method when the tapped PaymentOption is
 * checked, and any other id opens the terms of service page. The payment cases keep the two fixed
 * payment items, the payment adapter and the shared Cart in step. They then refresh the delivery
 * options, the confirm button and edit focus, in that order.
 */
package jp.co.evtalix.app.ui.order

import app.ui.binding.CheckoutFormBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.ui.view.PaymentOption
import jp.co.evtalix.app.utils.DeeplinkManager
import app.network.error.ApiConfig

// actionId selects which checkout control this handler serves.
class CheckoutActionHandler2(
    val binding: CheckoutFormBinding,
    val fragment: CheckoutDetailFragment,
    val actionId: Int
) : Function1<Any, Any> {

    /**
     * Same as the primary constructor, with fragment and binding swapped.
     */
    constructor(
        fragment: CheckoutDetailFragment,
        binding: CheckoutFormBinding,
        actionId: Int
    ) : this(binding, fragment, actionId)

    override fun invoke(p1: Any): Any {
        when (actionId) {
            0 -> {
                // Passes false with an OrderCallback on the binding tagged 1; case 2 mirrors this
                // with true and 0.
                return this.fragment.checkDeliveryOptions(
                    false,
                    OrderCallback(this.binding, 1)
                )
            }

            1 -> {
                // Selecting credit card clears the other fixed item and any adapter selection, so
                // only one method stays chosen. The fragment's current card becomes
                // Cart.creditCard.
                if ((p1 as PaymentOption).checked) {
                    binding.paymentItem.checked = false
                    fragment.paymentAdapter.clearSelection()
                    Cart.paymentType = Cart.PaymentType.CreditCard
                    Cart.creditCard = fragment.checkoutViewModel.currentCard()
                    fragment.updateDeliveryOptions()
                    fragment.updateConfirmButton()
                    fragment.clearEditFocus()
                    return Unit
                }
            }

            2 -> {
                return this.fragment.checkDeliveryOptions(
                    true,
                    OrderCallback(this.binding, 0)
                )
            }

            3 -> {
                if ((p1 as PaymentOption).checked) {
                    binding.secondPaymentItem.checked = false
                    fragment.paymentAdapter.clearSelection()
                    Cart.paymentType = Cart.PaymentType.COD
                    Cart.creditCard = null
                    fragment.updateDeliveryOptions()
                    fragment.updateConfirmButton()
                    fragment.clearEditFocus()
                    return Unit
                }
            }

            4 -> {
                // For an option from the adapter, both fixed items are unchecked and the option's
                // own paymentType is used.
                if ((p1 as PaymentOption).checked) {
                    binding.paymentItem.checked = false
                    binding.secondPaymentItem.checked = false
                    Cart.paymentType = p1.paymentType
                    Cart.creditCard = null
                    fragment.updateDeliveryOptions()
                    fragment.updateConfirmButton()
                    fragment.clearEditFocus()
                    return Unit
                }
            }

            else -> {
                val context = binding.hintAboutTerm.context
                val title = fragment.getString(R.string.mine_terms_of_service)
                val url = ApiConfig.baseUrl() + "/legal/terms_and_conditions/index.html"
                DeeplinkManager.openWebPage(context, title, url)
                return Unit
            }
        }
        // Reached when the tapped payment option is unchecked; nothing changes.
        return Unit
    }
}
