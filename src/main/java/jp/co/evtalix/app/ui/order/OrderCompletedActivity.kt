/*
 * Shows the order-completed screen and sends purchase analytics for the order just placed.
 * bindContent decodes protobuf byte arrays from the intent into CheckoutViewModel2, sets up the
 * order list and clears UserAddrProvider.selectedSlot. setupViews passes each of four view model
 * LiveData values to a new OrderCompletedCallback. logPurchase combines the view model's display
 * order and checkout input with the shared Cart.slotOrders to log one purchase event per order. It
 * then logs the item lists and sets Cart.slotOrders to null, which makes a later call return
 * early.
 */
package jp.co.evtalix.app.ui.order

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.databinding.ActivityOrderCompletedBinding
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as defaultDateTimeZone
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Ord.CheckoutDisplayOrder
import jp.co.evtalix.app.model.proto.Ord.CheckoutOrderInput
import jp.co.evtalix.app.ui.recycleview.adapter.OrderAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.PurchaseItem
import jp.co.evtalix.app.utils.logPurchases as logPurchaseItems
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

class OrderCompletedActivity :
    BaseBindingActivity<ActivityOrderCompletedBinding>(ActivityOrderCompletedBinding::inflate) {
    private val viewModel by viewModels<CheckoutViewModel2>()

    /**
     * Created lazily on first access, which happens when bindContent assigns it to ordersRv.
     */
    val adapter by lazy { OrderAdapter() }

    override fun setupViews() {
        with(viewModel) {
            // Each emission creates a new OrderCompletedCallback with this activity and an index
            // from 0 to 3 telling which stream the value came from: orders, delivery address,
            // total amount or payment method.
            orders.observe(this@OrderCompletedActivity) { orders ->
                OrderCompletedCallback(this@OrderCompletedActivity, 0).invoke(orders)
            }

            deliveryAddress.observe(this@OrderCompletedActivity) { address ->
                OrderCompletedCallback(this@OrderCompletedActivity, 1).invoke(address)
            }

            totalAmount.observe(this@OrderCompletedActivity) { current ->
                OrderCompletedCallback(this@OrderCompletedActivity, 2).invoke(current)
            }

            paymentMethod.observe(this@OrderCompletedActivity) { method ->
                OrderCompletedCallback(this@OrderCompletedActivity, 3).invoke(method)
            }
        }
    }

    override fun bindContent(binding: ActivityOrderCompletedBinding) {
        // Both extras hold serialized protobuf messages. When an extra is absent, the matching
        // view model state is left untouched.
        val order = intent.getByteArrayExtra("order")
        val input = intent.getByteArrayExtra("checkoutOrderInput")

        if (order != null) {
            // parseFrom throws InvalidProtocolBufferException if the bytes are not a valid
            // message, and nothing here catches it.
            CheckoutDisplayOrder.parseFrom(order).let { displayOrder ->
                viewModel.updateFromDisplayOrder(displayOrder)
            }
        }
        if (input != null) {
            // logPurchase later reads orderInput for the coupon and the per-delivery options.
            viewModel.orderInput = CheckoutOrderInput.parseFrom(input)
        }

        binding.complete.setOnClickListener {  finish() }

        // Lays the orders out in a vertical list using the activity's lazily created adapter.
        binding.ordersRv.run {
            layoutManager = LinearLayoutManager(this@OrderCompletedActivity)
            val decorationCount = itemDecorationCount
            for (i in 0 until decorationCount) {
                removeItemDecorationAt(i)
            }
            addItemDecoration(ItemSpacingDecoration(0))
            adapter = this@OrderCompletedActivity.adapter
        }

        // Back navigation finishes the screen the same way the complete button does.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        // Clears the shared slot selection now that the order is placed, so code that reads it
        // later sees no selected slot.
        UserAddrProvider.selectedSlot = null
    }

    override fun onLayoutChanged(
        visibleHeight: Int,
        previousVisibleHeight: Int,
        changed: Boolean
    ) {
        // Sets the scroll view's bottom padding to the visibleHeight the base class reports on
        // each layout change.
        binding.nestedScrollView.updatePadding(bottom = visibleHeight)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen view.
        AnalyticsLogger.logScreenView(
            screenName = "ご注文完了",
            contentGroup = "checkout"
        )
    }

    fun logPurchase() {
        // Cart.slotOrders is null after an earlier call has finished at the end of this method, so
        // this check stops the same purchase from being logged twice.
        if (Cart.slotOrders == null) return
        val displayOrder = viewModel.displayOrder ?: return
        if (displayOrder.hasSingleOrder()) {
            val totalAmount = displayOrder.singleOrder.totalAmount
            // The first payment type that is present wins. If none of the eight is set, the type
            // is an empty string.
            val paymentMethod = when {
                displayOrder.singleOrder.paymentMethod.hasCreditCard() -> "credit_card"
                displayOrder.singleOrder.paymentMethod.hasCod() -> "cash"
                displayOrder.singleOrder.paymentMethod.hasLinePay() -> "line_pay"
                displayOrder.singleOrder.paymentMethod.hasPayPay() -> "paypay"
                displayOrder.singleOrder.paymentMethod.hasDbarai() -> "dbarai"
                displayOrder.singleOrder.paymentMethod.hasRakutenPay() -> "rakuten_pay"
                displayOrder.singleOrder.paymentMethod.hasAuPay() -> "au_pay"
                displayOrder.singleOrder.paymentMethod.hasMerPay() -> "merupay"
                else -> ""
            }
            // Only the first coupon is reported. The value is null when there is no input or no
            // coupon.
            val coupon = viewModel.orderInput?.couponsList?.firstOrNull()?.couponId
            val deliveryCondition =
                viewModel.orderInput?.deliveriesList?.firstOrNull()?.deliveryOptions
            // Each delivery option falls back to false when the input, its first delivery or that
            // delivery's options are missing.
            val deliveryBox = deliveryCondition?.deliveryBox ?: false
            val contactLessDelivery = deliveryCondition?.frontPorchDelivery ?: false
            val paperPackingFlag = deliveryCondition?.packaging ?: false
            val noshiPrintText = deliveryCondition?.noshi?.noshiName
            val amountLabel = deliveryCondition?.amountPrinting ?: false
            // A receipt counts as required only when a recipient name is set and not empty.
            val deliverySlip = deliveryCondition?.receipt?.recipientName?.isNotEmpty() ?: false
            val empty_bottle_collection = deliveryCondition?.emptyBottleCollection ?: false
            val order_code = displayOrder.singleOrder.orderCode
            // Slot start as epoch millis, formatted in UTC
            val slotStartAt = displayOrder.singleOrder.deliveryTimeSlot.slotStartAt
            // Millis are seconds * 1000 plus whole milliseconds from nanos. For example, seconds
            // 12 and nanos 345678901 give 12345 ms. Switching to UTC keeps the same instant, so
            // the default zone does not change the text.
            val deliveryDate = DateTime(
                slotStartAt.seconds * 1000 + slotStartAt.nanos / 1000000,
                defaultDateTimeZone()
            ).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss+00", Locale.JAPAN)
            // Finds the cart slot whose start and end seconds equal this order's slot; nanos are
            // not compared. The result is null when no slot matches or the cart is null.
            val cartItems =
                Cart.slotOrders?.firstOrNull { s ->
                    s.slotKey.getStartAt().seconds == displayOrder.singleOrder.deliveryTimeSlot.slotStartAt.seconds
                            && s.slotKey.getEndBefore().seconds == displayOrder.singleOrder.deliveryTimeSlot.slotEndBefore.seconds
                }?.itemList
            AnalyticsLogger.logPurchase(
                subTotal = totalAmount,
                coupon = coupon,
                paymentType = paymentMethod,
                deliveryBox = deliveryBox,
                contactless = contactLessDelivery,
                isWrap = paperPackingFlag,
                noshi = noshiPrintText,
                priceRequired = amountLabel,
                receiptRequired = deliverySlip,
                bottleRecycling = empty_bottle_collection,
                transactionId = order_code,
                parentTransactionId = "",
                deliverySlot = deliveryDate,
                items = cartItems
            )
        } else if (displayOrder.hasSplitOrder()) {
            // Iterates the view model's orders, not the split order message. Nothing is logged if
            // orders has no value yet.
            viewModel.orders.value?.forEachIndexed { index, order ->
                val totalAmount = order.totalAmount
                val paymentMethod = when {
                    order.paymentMethod.hasCreditCard() -> "credit_card"
                    order.paymentMethod.hasCod() -> "cash"
                    order.paymentMethod.hasLinePay() -> "line_pay"
                    order.paymentMethod.hasPayPay() -> "paypay"
                    order.paymentMethod.hasDbarai() -> "dbarai"
                    order.paymentMethod.hasRakutenPay() -> "rakuten_pay"
                    order.paymentMethod.hasAuPay() -> "au_pay"
                    order.paymentMethod.hasMerPay() -> "merupay"
                    else -> ""
                }
                // Delivery options are paired with orders by position: order i uses
                // deliveriesList[i], or null when the list is shorter.
                val deliveryCondition =
                    viewModel.orderInput?.deliveriesList?.getOrNull(index)?.deliveryOptions
                val deliveryBox = deliveryCondition?.deliveryBox ?: false
                val contactLessDelivery = deliveryCondition?.frontPorchDelivery ?: false
                val paperPackingFlag = deliveryCondition?.packaging ?: false
                val noshiPrintText = deliveryCondition?.noshi?.noshiName
                val amountLabel = deliveryCondition?.amountPrinting ?: false
                val deliverySlip = deliveryCondition?.receipt?.recipientName?.isNotEmpty() ?: false
                val empty_bottle_collection = deliveryCondition?.emptyBottleCollection ?: false
                val order_code = order.orderCode
                // Every child event carries the split order's code as its parent transaction id.
                // No coupon is reported for split orders.
                val split_order_code = displayOrder.splitOrder.orderCode
                val slotStartAt = order.deliveryTimeSlot.slotStartAt
                val deliveryDate = DateTime(
                    slotStartAt.seconds * 1000 + slotStartAt.nanos / 1000000,
                    defaultDateTimeZone()
                ).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss+00", Locale.JAPAN)
                val cartItems =
                    Cart.slotOrders?.firstOrNull { s ->
                        s.slotKey.getStartAt().seconds == order.deliveryTimeSlot.slotStartAt.seconds
                                && s.slotKey.getEndBefore().seconds == order.deliveryTimeSlot.slotEndBefore.seconds
                    }?.itemList
                AnalyticsLogger.logPurchase(
                    subTotal = totalAmount,
                    coupon = "",
                    paymentType = paymentMethod,
                    deliveryBox = deliveryBox,
                    contactless = contactLessDelivery,
                    isWrap = paperPackingFlag,
                    noshi = noshiPrintText,
                    priceRequired = amountLabel,
                    receiptRequired = deliverySlip,
                    bottleRecycling = empty_bottle_collection,
                    transactionId = order_code,
                    parentTransactionId = split_order_code,
                    deliverySlot = deliveryDate,
                    items = cartItems
                )
            }
        }

        // Runs after either branch whenever orders has a value and sends one PurchaseItem per
        // order. When no cart slot matches, the item list is empty.
        viewModel.orders.value?.let { 
            logPurchaseItems(
                it.map {  order ->
                    val items =
                        Cart.slotOrders?.firstOrNull { s ->
                            s.slotKey.getStartAt().seconds == order.deliveryTimeSlot.slotStartAt.seconds
                                    && s.slotKey.getEndBefore().seconds == order.deliveryTimeSlot.slotEndBefore.seconds
                        }?.itemList
                    PurchaseItem(order.orderCode, order.totalAmount, items ?: emptyList())
                }
            )
            // Clearing happens only inside this let. If orders has no value, Cart.slotOrders is
            // kept and a later call can log again.
            Cart.slotOrders = null
        }
    }
}
