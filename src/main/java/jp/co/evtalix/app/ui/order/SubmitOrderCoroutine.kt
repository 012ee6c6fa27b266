/*
 * Builds a checkout request from the shared Cart, the selected address and the given slot orders,
 * caches it, logs an add_payment_info analytics event, then sends it through OrderRepository and
 * reports the outcome on the view model's LiveData. The payment method comes from Cart.paymentType
 * and Cart.creditCard, each slot order becomes one delivery with its own options and items, and
 * the coupons and total are added last. The request is fully built before anything is cached,
 * logged or sent, so the cache, the analytics event and the network call all use the same input.
 */
package jp.co.evtalix.app.ui.order

import android.os.Bundle
import app.network.error.Failure
import app.network.error.Success
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.evtalix.app.AppLinkConfig
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.CheckoutCoup
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.isDeliveryBoxOnly
import jp.co.evtalix.app.model.local.isFrontPorchOnly
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Ord.CardPaymentMethod
import jp.co.evtalix.app.model.proto.Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
import jp.co.evtalix.app.model.proto.Ord.CheckoutOrderInput
import jp.co.evtalix.app.model.proto.Ord.DeliveryOptions
import jp.co.evtalix.app.model.proto.Ord.DeliveryReceiptOption
import jp.co.evtalix.app.model.proto.Ord.Noshi
import jp.co.evtalix.app.repo.OrderRepository
import jp.co.evtalix.app.ui.order.OrderError
import jp.co.evtalix.app.utils.AnalyticsLogger.addDefaultParams
import jp.co.evtalix.app.utils.AnalyticsLogger.buildItemBundles
import jp.co.evtalix.app.utils.AnalyticsLogger.logFirebaseEvent

/**
 * Every entry of slotOrders becomes one delivery, phone is used as the receipt phone number on
 * every delivery, and coup may be null when no coupon applies.
 */
class SubmitOrderCoroutine  constructor(
        private val viewModel: CheckoutViewModel,
        private val slotOrders: List<SlotOrder>,
        private val coup: CheckoutCoup?,
        private val phone: String
) {
    /**
     * Runs once per checkout attempt; loading is switched on first and is switched off in this
     * method only on the success branch at the end.
     */
    suspend fun invoke () {
        viewModel.loadingLive.postValue(true)
        viewModel.finishedEvent.postValue(false)

        // Cart is a shared singleton, read here for the payment choice and later for tax and item
        // bundles in the analytics event, so it must be filled in before this runs.
        val checkoutOrder = Cart
        val sOrders = slotOrders
        // The value read from viewModel.pollCount is sent as the request's total amount and logged
        // as the event value.
        val totalPrice = viewModel.pollCount

        val builder = CheckoutOrderInput.newBuilder()

        // With no payment type chosen the request carries no payment method, and the analytics
        // payment type falls through to an empty string.
        checkoutOrder.paymentType?.let {
            val card = checkoutOrder.creditCard
            val method =
            when (it) {
                Cart.PaymentType.COD -> {
                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setCod(CheckoutOrderInput.PaymentMethod.COD.newBuilder().build())
                            .build()
                }
                Cart.PaymentType.CreditCard -> {
                    val builder = CheckoutOrderInput.PaymentMethod.CreditCard.newBuilder()
                    // If no card is stored, an empty CreditCard message is still set as the
                    // payment method.
                    card?.let { c ->
                        builder.cardId =  c?.cardInfo?.cardId ?: ""
                        builder.callbackUrl = AppLinkConfig.APP_LINK_URL

                        // INSTALLMENT sends the installment count, REVOLVING sends none, and any
                        // other value, including null, is sent as ONE_TIME with the card's
                        // installments copied.
                        when (c.paymentMethod) {
                            CardPaymentMethod.INSTALLMENT -> {
                                builder.method = CardPaymentMethod.INSTALLMENT
                                builder.installments = c.installments
                            }
                            CardPaymentMethod.REVOLVING -> {
                                builder.method = CardPaymentMethod.REVOLVING
                            }
                            else -> {
                                builder.method = CardPaymentMethod.ONE_TIME
                                builder.installments = c.installments
                            }
                        }
                    }

                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setCreditCard(builder)
                            .build()
                }
                // Each wallet branch from here on sets only the app link URL as its callback URL.
                Cart.PaymentType.LinePay -> {
                    val builder = CheckoutOrderInput.PaymentMethod.LinePay.newBuilder()
                            .setCallbackUrl(AppLinkConfig.APP_LINK_URL)

                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setLinePay(builder)
                            .build()
                }
                Cart.PaymentType.Dbarai -> {
                    val builder = CheckoutOrderInput.PaymentMethod.Dbarai.newBuilder()
                            .setCallbackUrl(AppLinkConfig.APP_LINK_URL)

                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setDbarai(builder)
                            .build()
                }
                Cart.PaymentType.MerPay -> {
                    val builder = CheckoutOrderInput.PaymentMethod.MerPay.newBuilder()
                            .setCallbackUrl(AppLinkConfig.APP_LINK_URL)

                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setMerPay(builder)
                            .build()
                }
                Cart.PaymentType.PayPay -> {
                    val builder = CheckoutOrderInput.PaymentMethod.PayPay.newBuilder()
                            .setCallbackUrl(AppLinkConfig.APP_LINK_URL)

                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setPayPay(builder)
                            .build()
                }
                Cart.PaymentType.AuPay -> {
                    val builder = CheckoutOrderInput.PaymentMethod.AuPay.newBuilder()
                            .setCallbackUrl(AppLinkConfig.APP_LINK_URL)

                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setAuPay(builder)
                            .build()
                }
                Cart.PaymentType.RakutenPay -> {
                    val builder = CheckoutOrderInput.PaymentMethod.RakutenPay.newBuilder()
                            .setCallbackUrl(AppLinkConfig.APP_LINK_URL)

                    CheckoutOrderInput.PaymentMethod.newBuilder()
                            .setRakutenPay(builder)
                            .build()
                }
            }
            builder.setPaymentMethod(method)
        }

        UserAddrProvider.selectedIdAddress?.let {
            // When no address is selected the delivery address id is left unset.
            builder.setDeliveryAddressId(it.id)
        }

        // Store delivery is always chosen, matching the store_delivery shipping tier logged below.
        val storeDelivery =
                CheckoutOrderInput.DeliveryMethod.StoreDelivery.newBuilder()
                        .build()

        val deliveryMethod =
                CheckoutOrderInput.DeliveryMethod.newBuilder()
                        .setStoreDelivery(storeDelivery)
                        .build()
        builder.setDeliveryMethod(deliveryMethod)

        val delis = arrayListOf<CheckoutOrderInput.Delivery>()
        sOrders?.forEach {
            val items = it.itemList

            // Every delivery gets the same receipt phone, the slot start time from slotKey, and a
            // pickup-before-slot flag where a null takeBeforeSlotTime counts as false; amount
            // printing is on if either the user's choice or the forced flag is set.
            val del =
            CheckoutOrderInput.Delivery.newBuilder()
                    .setReceiptPhoneNumber(phone)
                    .setDeliveryOptions(it.deliveryOptions.let { d ->
                        DeliveryOptions.newBuilder()
                                .setFrontPorchDelivery(d.isFrontPorchOnly())
                                .setDeliveryBox(d.isDeliveryBoxOnly())
                                .setPackaging(d.packaging)
                                .setTwoStick(d.twoStick)
                                .setAmountPrinting(
                                        d.amountPrinting || d.amountPrintingForced
                                )
                                .setEmptyBottleCollection(d.emptyBottleCollection)
                                .also { b ->
                                    d.noshiOption?.let { n ->
                                        if (n.checked) {
                                            // A noshi is attached only when the noshi option
                                            // exists and is checked; a null code or name leaves
                                            // that field unset.
                                            b.noshi = Noshi.newBuilder().let { nb ->
                                                n.noshiCode?.let { nb.noshiCode = it }
                                                n.noshiName?.let { nb.noshiName = it }
                                                nb.inside = n.inside

                                                nb.printing = Noshi.Printing.newBuilder().let { pb ->
                                                    n.line1?.let { pb.line1 = it.replace("[\r\n]+".toRegex(), " ").trim() }
                                                    n.line2?.let { pb.line2 = it.replace("[\r\n]+".toRegex(), " ").trim() }
                                                    n.line3?.let { pb.line3 = it.replace("[\r\n]+".toRegex(), " ").trim() }
                                                    n.line4?.let { pb.line4 = it.replace("[\r\n]+".toRegex(), " ").trim() }
                                                    pb.build()
                                                }

                                                nb.build()
                                            }
                                        }
                                    }
                                }
                                .also { b ->
                                    val ro = d.receiptOption
                                    // A receipt is built only when the option exists, is checked
                                    // and is not disabled; a null recipient name is sent as an
                                    // empty string, and newlines in the name are collapsed the
                                    // same way as the noshi lines.
                                    val receipt =
                                            if (ro != null && ro.checked && !d.receiptOptionDisable) {
                                                DeliveryReceiptOption.newBuilder()
                                                        .setRecipientName(ro.recipientName?.let { e -> e.replace("[\r\n]+".toRegex(), " ").trim() } ?: "")
                                                        .build()
                                            } else {
                                                null
                                            }

                                    // Without a receipt the field stays unset rather than being
                                    // assigned null, since protobuf builder setters reject null.
                                    if (receipt != null) {
                                        b.receipt = receipt
                                    }
                                }
                                .build()
                    })
                    .addAllItems(items.map { oitem ->
                        CheckoutOrderInput.OrderItem.newBuilder()
                                .setProductCode(oitem.product.code)
                                .setCaseLooseType(oitem.caseLooseType)
                                .setQuantity(oitem.quantity)
                                .also { builder ->
                                    if (oitem.isChillingPossible) {
                                        // Chilled quantities are set only for items that can be
                                        // chilled: a loose item sends its piece count as chilled
                                        // loose; a case item sends chilledCount as chilled cases,
                                        // or if that is 0 its piece count as chilled loose, or
                                        // nothing when both are 0. For example, a case item with
                                        // chilledCount 0 and pieceCount 3 sends
                                        // chilledLooseQuantity 3.
                                        if (oitem.caseLooseType == CASE_LOOSE_TYPE_LOOSE) {
                                            builder.chilledLooseQuantity = oitem.pieceCount
                                        } else {
                                            if (oitem.chilledCount != 0) {
                                                builder.chilledCaseQuantity = oitem.chilledCount
                                            } else if (oitem.pieceCount != 0) {
                                                builder.chilledLooseQuantity = oitem.pieceCount
                                            }
                                        }
                                    }
                                }
                                .build()
                    })
                    .setDeliveryTimeSlotStartAt(it.slotKey.getStartAt())
                    .setAcceptPickupUpTo90MBefore(it.deliveryOptions.takeBeforeSlotTime ?: false)
                    .build()
            delis.add(del)
        }
        // Deliveries keep the order of slotOrders.
        builder.addAllDeliveries(delis)

        // Coupons are added only when a coupon was passed and its noUseCouponItem flag is false.
        if (coup != null && !coup.noUseCouponItem) {
            builder.addAllCoupons(coup.toOrderCoupons())
        }

        builder.setTotalAmount(totalPrice)

        val checkoutInput = builder.build()

        // The finished input is cached before logging and before the request is sent, so it is
        // stored even if the checkout call fails.
        OrderCache.saveOrderInput(checkoutInput)

        // Analytics event logging

        val value  = checkoutInput.totalAmount
        // Coupon ids are read back from the built request, so the event lists exactly the coupons
        // that were sent.
        val coupons = checkoutInput.couponsList.map { it.couponId }.toTypedArray()
        // The first matching check names the payment type for analytics; with no payment method
        // set every check fails and the type is empty.
        val pt =
                when {
                    checkoutInput.paymentMethod.hasCreditCard() -> "credit_card"
                    checkoutInput.paymentMethod.hasCod() -> "cash"
                    checkoutInput.paymentMethod.hasLinePay() -> "line_pay"
                    checkoutInput.paymentMethod.hasPayPay() -> "paypay"
                    checkoutInput.paymentMethod.hasDbarai() -> "dbarai"
                    checkoutInput.paymentMethod.hasRakutenPay() -> "rakuten_pay"
                    checkoutInput.paymentMethod.hasAuPay() -> "au_pay"
                    checkoutInput.paymentMethod.hasMerPay() -> "merupay"

                    else -> ""
                }

        Bundle().apply {
            putString("content_group", "checkout")
            putString("screen_name", "ご注文内容の詳細")
            putString(FirebaseAnalytics.Param.CURRENCY, "JPY")
            putInt(FirebaseAnalytics.Param.VALUE, value)
            putStringArray(FirebaseAnalytics.Param.COUPON, coupons)
            // Tax is summed from Cart.items starting at 0, not from slotOrders; items with tax 80
            // and 40 give 120.
            val tax = Cart.items.fold(0) { acc, item -> acc + item.taxAmount }
            putInt(FirebaseAnalytics.Param.TAX, tax)
            putString(FirebaseAnalytics.Param.SHIPPING_TIER, "store_delivery")
            putString(FirebaseAnalytics.Param.PAYMENT_TYPE, pt)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, buildItemBundles(Cart.items))
            addDefaultParams(this)
        }.also {
            logFirebaseEvent("add_payment_info", it)
        }

        // On success loading is cleared and the response value is posted to paidLive; on failure
        // the result goes to handleResult with OrderError.requestFailed, and loading is not
        // cleared in this method.
        when(val r = OrderRepository.checkoutOrder(checkoutInput)) {
            is Success -> {
                viewModel.loadingLive.postValue(false)
                viewModel.paidLive.postValue(r.value)
            }
            is Failure -> {
                viewModel.handleResult(OrderError.requestFailed, r)
            }
        }
    }
}
