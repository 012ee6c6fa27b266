/*
 * A single function object serves the order-completed screen as several callbacks, with callbackId
 * choosing which value it expects and which view it updates. Id 0 takes the order list, 1 the
 * delivery address, 2 the total amount and 3 the payment method. Any other id takes an
 * OnBackPressedCallback and leads home. Each value is cast without a check, so an id paired with
 * the wrong value type throws a ClassCastException.
 */
package jp.co.evtalix.app.ui.order

import android.util.Log
import androidx.activity.OnBackPressedCallback
import jp.co.evtalix.app.databinding.ActivityOrderCompletedBinding
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.formatPostalCode
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.ui.recycleview.adapter.OrderAdapter
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.TheApp as AppContextProvider

class OrderCompletedCallback(
    val activity: OrderCompletedActivity,
    val callbackId: Int // Use an identifier to differentiate behaviors
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (callbackId) {
            0 -> {
                // Because of erasure only the List itself is checked at runtime, so a wrong
                // element type is not caught here.
                val order = value as List<Ord.CheckoutDisplayOrder.Order>
                val adapter = activity.adapter

                adapter.submitList(order)

                // Purchase logging runs after the list is submitted, and any exception from it is
                // caught so a tracking failure does not stop the screen from updating.
                try {
                    activity.logPurchase()
                } catch (e: Exception) {
                    e.printStackTrace()
                    val errorMessage = "trackEvent error: ${e.message}"
                    // Only logged in debug builds
                    if (getResourceString(R.string.build_type) == "debug") {
                        Log.d("TEST", "logDebug: " + errorMessage)
                    }
                }
            }

            1 -> {
                val address = value as Addr.Address

                with(activity.binding as ActivityOrderCompletedBinding) {
                    addressItem.text = address.run {
                        buildString {
                            // The postal-code line, with its sign prefix and trailing newline,
                            // appears only when zipcode is non-empty. The other parts are joined
                            // with no separators.
                            if (zipcode.isNotEmpty()) {
                                append(AppContextProvider.getContext().getString(R.string.zipcode_sign))
                                append(formatPostalCode(zipcode))
                                append('\n')
                            }
                            append(prefecture ?: "")
                            append(city ?: "")
                            append(town ?: "")
                            append(chome ?: "")
                            append(detailAddress ?: "")
                        }
                    }
                }
            }

            2 -> {
                val totalPrice = value as Int

                with(activity.binding as ActivityOrderCompletedBinding) {
                    // The price symbol comes first, then the amount with Japanese digit grouping,
                    // for example 12345 becomes 12,345.
                    priceItem.text = buildString {
                        append(activity.getString(R.string.price_symbol))
                        append(
                            NumberFormat.getInstance(Locale.JAPAN)
                                .format(totalPrice) ?: ""
                        )
                    }
                }
            }

            3 -> {
                val paymentMethod = value as Ord.PaymentMethod
                // Credit cards get a brand icon. An unknown brand or an unmatched method yields
                // null, and the current icon is left in place.
                val iconRes = when {
                    paymentMethod.hasCreditCard() -> when (paymentMethod.creditCard.brand) {
                        Pay.Brand.VISA -> R.drawable.ic_visa
                        Pay.Brand.MASTER_CARD -> R.drawable.ic_master_card
                        Pay.Brand.JCB -> R.drawable.ic_jcb
                        Pay.Brand.DCI -> R.drawable.ic_dci
                        Pay.Brand.AM_EX -> R.drawable.ic_am_ex
                        else -> null
                    }
                    // The checks run in order, so the first method that is set decides the icon.
                    paymentMethod.hasCod() -> R.drawable.ic_cash_delivery
                    paymentMethod.hasLinePay() -> R.drawable.ic_line_pay
                    paymentMethod.hasPayPay() -> R.drawable.ic_pay_pay
                    paymentMethod.hasDbarai() -> R.drawable.ic_d_pay
                    paymentMethod.hasRakutenPay() -> R.drawable.ic_r_pay
                    paymentMethod.hasAuPay() -> R.drawable.ic_au_pay
                    paymentMethod.hasMerPay() -> R.drawable.ic_m_pay
                    else -> null
                }

                iconRes?.let {
                    (activity.binding as ActivityOrderCompletedBinding).paymentItem.drawableLeft = activity.getDrawable(it)
                }

                (activity.binding as ActivityOrderCompletedBinding).paymentItem.text = when {
                    paymentMethod.hasCreditCard() -> {
                        var cardNumber = paymentMethod.creditCard.cardNumber
                        val len = cardNumber.length
                        // Only the last four characters are kept, for example 4111111111111111
                        // becomes ...1111. A number of four or fewer characters is shown as it is.
                        if (len > 4) {
                            cardNumber = cardNumber.substring(len - 4)
                            cardNumber = "...$cardNumber"
                        }
                        cardNumber
                    }

                    paymentMethod.hasCod() -> {
                        getResourceString(R.string.cash_on_delivery)
                    }

                    else -> {
                        // Wallet methods map to a string resource. If none of them is set, the
                        // text becomes empty.
                        when {
                            paymentMethod.hasLinePay() -> R.string.line_pay
                            paymentMethod.hasPayPay() -> R.string.pay_pay
                            paymentMethod.hasDbarai() -> R.string.d_pay
                            paymentMethod.hasRakutenPay() -> R.string.r_pay
                            paymentMethod.hasAuPay() -> R.string.au_pay
                            paymentMethod.hasMerPay() -> R.string.m_pay
                            else -> null
                        }?.let { getResourceString(it) } ?: ""
                    }

                }
            }

            else -> {
                val _onBackPressedCallback = value as OnBackPressedCallback

                // The home screen opens first, then this activity finishes and leaves the back
                // stack.
                DeeplinkManager.openHome(activity)
                activity.finish()
            }
        }
    }
}
