/*
 * Receives one untyped value from an observer and updates the order-process screen for a case
 * chosen when the handler is built. The constructor's index decides what type the value is cast to
 * and what is done with it. Failures lead to the payment-failure screen or to login. Lists,
 * addresses, prices, payment methods and checkout orders fill the activity's binding. Payment
 * redirects open an external app or PaymentWebActivity. Every case reads or writes the activity's
 * binding, its view models or the Cart and LocalUser singletons, so it must run on the main thread
 * while the activity is alive.
 */
package jp.co.evtalix.app.ui.order

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.binding.ActivityOrderProcessBinding
import java.text.NumberFormat
import java.util.Locale
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.local.LastDeliveryOptions
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.LocalUserPref
import jp.co.evtalix.app.model.local.isReceiptEnabled
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.ktx.formatPostalCode
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as tokyoZone
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.OrderAdapter
import jp.co.evtalix.app.ui.web.PaymentWebActivity
import app.network.error.Failure
import org.joda.time.DateTime

/**
 * Each instance serves one case; the caller must pass a value whose runtime type matches the
 * index, because every branch starts with a hard cast that throws when the type is wrong.
 */
class OrderProcessHandler(val activity: OrderProcessActivity, val caseIndex: Int) :
    (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (caseIndex) {
            // Cases 0, 2 and 3 treat the failure the same way and open the failure screen with its
            // default title and message.
            0 -> {
                o as Failure
                OrderProcessActivity.launchPaymentFailure(activity)
            }
            1 -> {
                o as Failure
                val binding = activity.binding as ActivityOrderProcessBinding
                // Picks the failure message by comparing the server's error text with localized
                // strings. For example, if errorMsg equals the unregistered-card string, that same
                // text becomes the title and the user is asked to try another payment. A message
                // that matches none of them gets the generic authorization-failed wording.
                when (o.apiException.errorMsg) {
                    activity.getString(R.string.error_credit_card_unregistered),
                    activity.getString(R.string.error_credit_card_insufficient_balance) -> {
                        OrderProcessActivity.launchPaymentFailure(
                            activity,
                            errorTitle = o.apiException.errorMsg,
                            errorMsg = activity.getString(
                                R.string.please_try_other_payments
                            )
                        )
                    }
                    activity.getString(R.string.error_credit_card_3d_secure_failed) -> {
                        OrderProcessActivity.launchPaymentFailure(
                            activity,
                            errorTitle = o.apiException.errorMsg,
                            errorMsg = activity.getString(
                                R.string.please_consult_card_issuing_company_for_detail
                            )
                        )
                    }
                    else -> {
                        OrderProcessActivity.launchPaymentFailure(
                            activity,
                            errorTitle = activity.getString(R.string.payment_auth_failed),
                            errorMsg = activity.getString(R.string.order_canceled_because_of_payment_failed)
                        )
                    }
                }
            }

            2 -> {
                o as Failure
                OrderProcessActivity.launchPaymentFailure(activity)
            }
            3 -> {
                o as Failure
                OrderProcessActivity.launchPaymentFailure(activity)
            }
            4 -> {
                // Only the List type is checked at runtime; the element type is not checked here,
                // so wrong elements fail later inside the adapter.
                o as List<Ord.CheckoutDisplayOrder.Order?>
                activity.ordersAdapter.submitList(o)

            }
            5 -> {
                o as View
                // Asks before abandoning payment; only the positive button finishes the activity,
                // and the negative one just closes the dialog so the order process continues.
                ConfirmDialog().apply {
                    val args = Bundle()
                    args.putString("title", this@OrderProcessHandler.activity.getString(R.string.stop_payment_and_cancel_order))
                    args.putString("message", "")
                    args.putBoolean("has_cancel", true)
                    args.putString("positive_text", this@OrderProcessHandler.activity.getString(R.string.stop_payment_yes))
                    args.putString("negative_text", this@OrderProcessHandler.activity.getString(R.string.back_to_order_process))
                    arguments = args
                    show(this@OrderProcessHandler.activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                    // The callback is assigned after show(), which works because it is only read
                    // when the user taps, after this block has finished.
                    onConfirm = {
                        this@OrderProcessHandler.activity.finish()
                    }
                }
            }
            6 -> {
                o as Ord.CheckoutDisplayOrder
                // After a successful order paid by credit card, a card that is not the default is
                // registered through the payment view model.
                if (LocalUser.getLastPayment() == Cart.PaymentType.CreditCard) {
                    val card = LocalUser.getLastCard()
                    if (card != null && !card.isDefault) {
                        // 既定カードでなければ登録する
                        activity.paymentViewModel.registerCard(cardId = card.cardId)
                    }
                }

                // Saves the first slot order's delivery options for the next checkout. The
                // amount-printing flag is always copied. The receipt name is stored only when the
                // noshi option is absent or unchecked and a receipt is enabled; otherwise those
                // fields keep their defaults.
                Cart.slotOrders?.firstOrNull()?.let {order ->
                    val lastDeliveryOpt = LastDeliveryOptions()
                    lastDeliveryOpt.amountPrinting = order.deliveryOptions.amountPrinting
                    if (order.deliveryOptions.noshiOption?.checked != true) {
                        if (order.deliveryOptions.isReceiptEnabled()) {
                            lastDeliveryOpt.recipientChecked = order.deliveryOptions.isReceiptEnabled()
                            lastDeliveryOpt.recipientName = order.deliveryOptions.receiptOption?.recipientName?:""
                        }
                    }

                    LocalUserPref.setLastDeliveryOptions(lastDeliveryOpt)
                }
                // The completed order and the checkout input travel as protobuf bytes; if
                // orderInput is null the second extra is null.
                Intent(activity, OrderCompletedActivity::class.java).apply {
                    putExtra("order", o.toByteArray())
                    putExtra(
                        "checkoutOrderInput",
                        activity.receiptViewModel.orderInput?.toByteArray()
                    )
                }.also {
                    activity.startActivity(it)
                    // Finishing here removes the order-process screen, so going back from the
                    // completed screen does not return to it.
                    activity.finish()
                }
            }
            7 -> {
                o as Addr.Address
                val binding = activity.binding as ActivityOrderProcessBinding
                binding.addressItem.text = buildString {

                    // The postal-code line, with its sign prefix and a trailing newline, appears
                    // only for a non-empty zipcode. The address parts follow with no separators,
                    // and a null part adds nothing.
                    if (o.zipcode.isNotEmpty()) {
                        append(TheApp.instance.getString(R.string.zipcode_sign))
                        append(formatPostalCode(o.zipcode))
                        append('\n')
                    }
                    append(o.prefecture ?: "")
                        .append(o.city ?: "")
                        .append(o.town ?: "")
                        .append(o.chome ?: "")
                        .append(o.detailAddress ?: "")
                }
            }
            8 -> {
                o as Int
                val binding = activity.binding as ActivityOrderProcessBinding
                binding.priceItem.text = StringBuilder().apply {
                    append(activity.getString(R.string.price_symbol))
                    // Formats with Japanese grouping, so 12345 is shown as the price symbol
                    // followed by "12,345".
                    append(NumberFormat.getInstance(Locale.JAPAN).format(o))
                }.toString()
            }
            9 -> {
                o as Ord.PaymentMethod
                val binding = activity.binding as ActivityOrderProcessBinding
                // Only the first matching payment kind is used, in this order. A credit card of an
                // unlisted brand gives no icon.
                val resId = if (o.hasCreditCard()) {
                    when (o.creditCard.brand) {
                        Pay.Brand.VISA -> R.drawable.ic_visa
                        Pay.Brand.MASTER_CARD -> R.drawable.ic_master_card
                        Pay.Brand.JCB -> R.drawable.ic_jcb
                        Pay.Brand.DCI -> R.drawable.ic_dci
                        Pay.Brand.AM_EX -> R.drawable.ic_am_ex
                        else -> null
                    }
                } else if (o.hasCod()) {
                    R.drawable.ic_cash_delivery
                } else if (o.hasLinePay()) {
                    R.drawable.ic_line_pay
                } else if (o.hasPayPay()) {
                    R.drawable.ic_pay_pay
                } else if (o.hasDbarai()) {
                    R.drawable.ic_d_pay
                } else if (o.hasRakutenPay()) {
                    R.drawable.ic_r_pay
                } else if (o.hasAuPay()) {
                    R.drawable.ic_au_pay
                } else if (o.hasMerPay()) {
                    R.drawable.ic_m_pay
                } else {
                    null
                }

                // When no icon resolves, the existing left drawable is left unchanged instead of
                // being cleared.
                resId?.also {
                    binding.paymentMethodItem.drawableLeft = activity.getDrawable(it)
                }
                binding.paymentMethodItem.text = if (o.hasCreditCard()) {
                    val cardNumber = o.creditCard.cardNumber
                    // Masks the card number to its last four digits, so "4111111111111111" becomes
                    // "...1111". A number of four characters or fewer is shown as it is.
                    if (cardNumber.length > 4) {
                        val sNumber = cardNumber.substring(cardNumber.length - 4)
                        "...$sNumber"
                    } else cardNumber
                } else if (o.hasCod()) {
                    getResourceString(R.string.cash_on_delivery)
                } else if (o.hasLinePay()) {
                    getResourceString(R.string.line_pay) ?: ""
                } else if (o.hasPayPay()) {
                    getResourceString(R.string.pay_pay) ?: ""
                } else if (o.hasDbarai()) {
                    getResourceString(R.string.d_pay) ?: ""
                } else if (o.hasRakutenPay()) {
                    getResourceString(R.string.r_pay) ?: ""
                } else if (o.hasAuPay()) {
                    getResourceString(R.string.au_pay) ?: ""
                } else if (o.hasMerPay()) {
                    getResourceString(R.string.m_pay) ?: ""
                } else ""
            }
            10 -> {
                // A null order means none exists yet. The view model is updated only when an order
                // is present.
                o as Ord.CheckoutDisplayOrder?
                if (o != null) activity.receiptViewModel.updateFromDisplayOrder(o)
                val binding = activity.binding as ActivityOrderProcessBinding
                binding.ordersRecipientGroup.visibility = if (o != null) View.VISIBLE else View.GONE
                // The created-order layout is shown only for a non-null order when the cart is not
                // cash on delivery. A null order or a cash-on-delivery cart falls through to the
                // payment-processing layout, which hides the recipient group and status message
                // again.
                o?.takeIf { !Cart.isCod }?.let {
                    (activity.binding as ActivityOrderProcessBinding).titleBar.title = activity.getString(R.string.order_created)
                    (activity.binding as ActivityOrderProcessBinding).ordersRecipientGroup.visibility = View.VISIBLE
                    (activity.binding as ActivityOrderProcessBinding).statusTitle.text =
                        when (when {
                            it.hasSingleOrder() -> it.singleOrder.paymentMethod
                            it.hasSplitOrder() -> it.splitOrder.ordersList.firstOrNull()?.paymentMethod
                            else -> null
                        }?.hasCreditCard()) {
                            true -> activity.getString(R.string.order_accepted_cc)
                            false -> activity.getString(R.string.order_accepted)
                            null -> ""
                        }

                    (activity.binding as ActivityOrderProcessBinding).statusMessage.visibility = View.VISIBLE
                    val p = when {
                        it.hasSingleOrder() -> it.singleOrder.paymentMethod
                        it.hasSplitOrder() -> it.splitOrder.ordersList.firstOrNull()?.paymentMethod
                        else -> null
                    }
                    (activity.binding as ActivityOrderProcessBinding).statusMessage.text = p?.let { pm ->
                        val time = it.autoCancelAt.let { seconds ->
                            DateTime(
                                seconds.seconds * 1000 + seconds.nanos / 1_000_000,
                                tokyoZone()
                            )
                        }
                        activity.getString(
                            if (pm.hasCreditCard()) R.string.complete_payment_before_x_or_order_cancel_cc
                            else R.string.complete_payment_before_x_or_order_cancel,
                            time.toString("HH:mm:ss")
                        )
                    } ?: ""
                } ?: let {
                    (activity.binding as ActivityOrderProcessBinding).titleBar.title = ""
                    (activity.binding as ActivityOrderProcessBinding).statusTitle.text =
                        activity.getString(R.string.payment_processing)

                    (activity.binding as ActivityOrderProcessBinding).ordersRecipientGroup.visibility =
                        View.GONE
                    (activity.binding as ActivityOrderProcessBinding).statusMessage.visibility =
                        View.GONE
                }
            }
            11 -> {
                // Shows the cancel controls when true and removes them from the layout when false.
                o as Boolean
                (activity.binding as ActivityOrderProcessBinding).cancelGroup.visibility =
                    if (o) View.VISIBLE else View.GONE
            }
            12 -> {
                o as Ord.GetWaitingForAuthOrderOutput.Redirect
                // Only a GET redirect for a payment other than credit card leaves the app through
                // an ACTION_VIEW intent. A card redirect and any non-GET redirect load in
                // PaymentWebActivity, which gets the whole redirect as bytes.
                if (o.httpMethod.equals("GET", ignoreCase = true)) {
                    if (!Cart.isCreditCard) {
                        try {
                            when (Cart.paymentType) {
                                Cart.PaymentType.LinePay -> {
                                    // linepay
                                    try {
                                        val applicationInfo =
                                            activity.packageManager.getPackageInfo(
                                                "jp.naver.line.android",
                                                0
                                            )
                                        // LINE Pay opens its URL only if the LINE package is
                                        // installed with a version code of at least 230. A lower
                                        // version, or a package that is not installed, shows the
                                        // install dialog instead.
                                        if (230 <= applicationInfo.versionCode) {
                                            activity.startActivity(
                                                Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse(o.redirectUrl)
                                                )
                                            )
                                        } else {
                                            activity.showLinePayInstallDialog()
                                        }
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        activity.showLinePayInstallDialog()
                                    }
                                }
                                else -> {
                                    // other
                                    activity.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(o.redirectUrl)
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while starting the external view, for example
                            // ActivityNotFoundException when nothing handles the URL, is replaced
                            // by an error dialog.
                            com.bumptech.glide.AppHelpers.showErrorDialog(activity.supportFragmentManager, null, null, null, 14)

                        }
                    } else {
                        val intent = Intent(
                            activity,
                            PaymentWebActivity::class.java
                        ).apply {
                            // The title is first set to the payment type's name. For credit card
                            // it is replaced below by the 3D Secure title, because a later
                            // putExtra with the same key overwrites the earlier value.
                            putExtra("title", Cart.paymentType?.name)
                            putExtra("redirect_obj", o.toByteArray())

                            if (Cart.paymentType == Cart.PaymentType.CreditCard) {
                                putExtra(
                                    "title",
                                    activity.getString(R.string.title_3d_security)
                                )
                                putExtra("has_close_btn", true)
                                putExtra("from", OrderProcessActivity::class.simpleName)
                            }

                        }
                        val launcher = activity.resultLauncher
                        // With a registered result launcher, the activity gets the web page's
                        // result back; otherwise the page starts without returning a result.
                        if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
                    }
                } else {
                    // Non-GET redirects, such as form posts, go to PaymentWebActivity, which
                    // builds the intent in the same way as the card path above.
                    val intent = Intent(
                        activity,
                        PaymentWebActivity::class.java
                    ).apply {
                        putExtra("title", Cart.paymentType?.name)
                        putExtra("redirect_obj", o.toByteArray())

                        if (Cart.paymentType == Cart.PaymentType.CreditCard) {
                            putExtra("title", activity.getString(R.string.title_3d_security))
                            putExtra("has_close_btn", true)
                            putExtra("from", OrderProcessActivity::class.simpleName)
                        }
                    }
                    val launcher = activity.resultLauncher
                    if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
                }
            }
            else -> {
                // Any other index is handled as a failure. An unavailable-user code clears the
                // stored user and opens login, and any other code shows the payment-failure
                // screen.
                o as Failure
                val c = o.apiException.code
                if (c == "ErrorCode_UnavailableUser") {
                    LocalUser.clear()
                    TheApp.instance.openLoginScreen()
                } else {
                    OrderProcessActivity.launchPaymentFailure(activity)
                }
            }
        }
    }
}
