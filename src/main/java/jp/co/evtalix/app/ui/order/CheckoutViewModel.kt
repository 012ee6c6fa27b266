package jp.co.evtalix.app.ui.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callbacks.PaidOrderCallback
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.ValueTrackingLiveData
import kotlin.jvm.internal.Ref
import app.network.error.Failure
import java.util.Objects
import java.util.concurrent.TimeUnit

class CheckoutViewModel : ViewModel() {
    var pendingOrder: Ord.CheckoutOrderOutput.Order? = null
    var displayOrder: Ord.CheckoutDisplayOrder? = null
    var pollDisposable: io.reactivex.rxjava3.internal.observers.c? = null
    var pollCount: Int = 0
    var polling: Boolean = false

    val displayOrderLive: MutableLiveData<Ord.CheckoutDisplayOrder> = MutableLiveData()
    val paidLive: MutableLiveData<Any?> = MutableLiveData()
    val checkoutLive: MutableLiveData<Any?> = MutableLiveData()
    val cancelLive: MutableLiveData<Any?> = MutableLiveData()
    val networkErrorLive: MutableLiveData<Failure> = MutableLiveData()
    val timeoutLive: MutableLiveData<Failure> = MutableLiveData()
    val authErrorLive: MutableLiveData<Failure> = MutableLiveData()
    val serverErrorLive: MutableLiveData<Failure> = MutableLiveData()
    val failureLive: MutableLiveData<Failure> = MutableLiveData()
    val loadingLive: MutableLiveData<Boolean> = MutableLiveData()
    val finishedEvent = ValueTrackingLiveData<Any?>()
    val dismissEvent = ValueTrackingLiveData<Any?>()

    companion object {
        // Ticks every 2 seconds; a negative argument stops the ticks after 90 seconds.
        @JvmStatic
        fun createTimer(durationMs: Long): i3.h_2 {
            val unit = TimeUnit.SECONDS
            val computation = r3.e.a
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(computation, "scheduler is null")
            val interval = io.reactivex.rxjava3.internal.operators.observable.k_2(0L, 2L, computation)
            // Only the sign of durationMs is used. Zero or positive returns the plain interval.
            if (durationMs < 0L) {
                Objects.requireNonNull(unit, "unit is null")
                Objects.requireNonNull(computation, "scheduler is null")
                val timer = io.reactivex.rxjava3.internal.operators.observable.u_2(90L, computation)
                return io.reactivex.rxjava3.internal.operators.observable.r(interval, timer)
            }
            return interval
        }
    }

    /**
     * Clears the in-memory and cached copies together. pollPaidOrder falls back to
     * OrderCache.checkoutOrder, so a stale cached order would otherwise be polled again.
     */
    fun clearPendingOrder() {
        this.pendingOrder = null
        this.displayOrder = null
        OrderCache.saveCheckoutOrder(null)
        OrderCache.saveDisplayOrder(null)
    }

    fun handleResult(result: OrderError, failure: Failure?) {
        when (result) {
            OrderError.Last -> {
                // displayOrder is captured before the pending order is cleared. Unlike
                // clearPendingOrder, this branch keeps the displayOrder field.
                val order = displayOrder ?: return
                pendingOrder = null
                OrderCache.saveCheckoutOrder(null)
                OrderCache.saveDisplayOrder(null)
                val orderInput = OrderCache.getOrderInput()
                // Coupons are reloaded only when the placed order actually used some.
                if (orderInput != null && orderInput.couponsList.isNotEmpty()) {
                    CouponManager.loadCoupons(fetchMenu = false)
                }
                loadingLive.postValue(false)
                // The payment type and card are read here, before the cart is cleared below.
                LocalUser.lastPayment = Cart.paymentType
                LocalUser.lastCard = if (LocalUser.lastPayment == Cart.PaymentType.CreditCard) {
                    Cart.getCreditCard()?.cardInfo
                } else {
                    null
                }
                displayOrderLive.postValue(order)
                Cart.lastBuyTimeMillis.postValue(System.currentTimeMillis())
                Cart.clearCart()
                Cart.clearRemoteCart()
                Cart.cartUpdated.postValue(System.currentTimeMillis())
            }

            // Unlike the error branches, this keeps the pending order and fires no finishedEvent.
            OrderError.NoToast -> {
                loadingLive.postValue(false)
            }

            OrderError.ServerError -> {
                clearPendingOrder()
                // Each error branch clears the pending order. It posts the failure to its own
                // LiveData only when it is non-null, then always stops loading and fires
                // finishedEvent.
                failure?.let(serverErrorLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.AuthError -> {
                clearPendingOrder()
                failure?.let(authErrorLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.Timeout -> {
                clearPendingOrder()
                failure?.let(timeoutLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.Other -> {
                clearPendingOrder()
                failure?.let(failureLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.NetworkError -> {
                clearPendingOrder()
                failure?.let(networkErrorLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }
        }
    }

    fun fetchOrderStatus(order: Ord.CheckoutOrderOutput.Order, showToast: Boolean) {
        // Loading is shown before the coroutine starts, so the indicator covers the whole request.
        loadingLive.postValue(true)
        kotlinx.coroutines.d0_2.s(viewModelScope, null, null, LoadDataBlock(showToast, this, order, null), 3)
    }

    fun pollPaidOrder(showToast: Boolean, resultHandler: Function2<*, *, *>, actionHandler: PaidOrderCallback) {
        // Disposes any earlier poll first, so two paid-order polls never run at once.
        pollDisposable?.dispose()
        pollDisposable = null

        // Prefers the cached order over the in-memory one. With neither, it returns without
        // polling or posting anything.
        val order = OrderCache.checkoutOrder ?: pendingOrder ?: return
        val paidOrderInput = Ord.GetPaidOrderInput.newBuilder().apply {
            setOrderCode(order.orderCode)
        }.build()
        // One flag is shared by the success, error and completion callbacks so they can see
        // whether a result was already handled.
        val isComplete = Ref.BooleanRef()

        // Passing 0 skips the negative-duration branch. Unlike pollAuthOrder, this stream gets no
        // 90-second stop from createTimer.
        val requests = createTimer(0L).a(PaidOrderRequest(paidOrderInput))
        val settled = io.reactivex.rxjava3.internal.operators.observable.e(requests, SettledOrderFilter.instance, 1)
        val settledOrders = io.reactivex.rxjava3.internal.operators.observable.e(settled, SettledOrderFilter2, 0)
        val ioScheduler = r3.e.b_2
        Objects.requireNonNull(ioScheduler, "scheduler is null")
        val background: i3.h_2 = io.reactivex.rxjava3.internal.operators.observable.e(settledOrders, ioScheduler, 2)
        val mainScheduler = h3.b.a ?: throw NullPointerException("scheduler == null")

        pollDisposable = background
            .b(mainScheduler)
            .c(
                PaidOrderConsumer(isComplete, actionHandler),
                RequestErrorHandler(isComplete, showToast, resultHandler, this, actionHandler),
                androidx.compose.foundation.text.b(12, isComplete, resultHandler)
            )
    }

    fun pollAuthOrder(showToast: Boolean, resultHandler: OrderResultHandler, actionHandler: OrderActionHandler) {
        // Only the in-memory pending order is used here, not the cached one.
        val order = pendingOrder ?: return

        val authOrderInput = Ord.GetWaitingForAuthOrderInput.newBuilder().apply {
            setOrderCode(order.orderCode)
        }.build()

        val isComplete = Ref.BooleanRef()

        // The negative duration takes the 90-second branch in createTimer, so authorization
        // polling ends on its own.
        val requests = createTimer(-1L).a(WaitingAuthOrderSender(authOrderInput))
        val settled = io.reactivex.rxjava3.internal.operators.observable.e(requests, SettledAuthOrderPredicate, 1)
        val settledOrders = io.reactivex.rxjava3.internal.operators.observable.e(settled, SettledAuthOrderFilter, 0)
        val ioScheduler = r3.e.b_2
        Objects.requireNonNull(ioScheduler, "scheduler is null")
        val background: i3.h_2 = io.reactivex.rxjava3.internal.operators.observable.e(settledOrders, ioScheduler, 2)
        val mainScheduler = h3.b.a ?: throw NullPointerException("scheduler == null")

        background
            .b(mainScheduler)
            .c(
                WaitingAuthOrderConsumer(isComplete, actionHandler),
                RequestErrorConsumer(isComplete, showToast, resultHandler, this, actionHandler),
                androidx.compose.foundation.text.b(13, isComplete, resultHandler)
            )
    }
}
