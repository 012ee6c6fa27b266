/*
 * Drives checkout and payment confirmation: it submits orders, polls the server for the paid or
 * authorisation state of the pending order, and turns each outcome into LiveData events the screen
 * observes. Polls run as RxJava streams that tick every two seconds on the computation scheduler
 * and deliver results on the main thread. Each kind of poll keeps one Disposable, so a new poll
 * replaces the old one. handleResult maps each OrderError to at most one failure LiveData, clears
 * the pending order from memory and OrderCache, and ends with loadingLive false. onCleared
 * disposes both polls.
 */
package jp.co.evtalix.app.ui.order

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.SwitchLambda
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.utils.ValueTrackingLiveData
import kotlin.jvm.internal.Ref
import app.network.error.Failure
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.CheckoutCoup
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.TimeUnit

class CheckoutViewModel : ViewModel() {
    /**
     * The order being paid. pollAuthOrder reads only this field, while pollPaidOrder prefers the
     * copy in OrderCache.
     */
    var pendingOrder: Ord.CheckoutOrderOutput.Order? = null
    /**
     * Posted to displayOrderLive once handleResult sees success.
     */
    var displayOrder: Ord.CheckoutDisplayOrder? = null
    var pollDisposable: Disposable? = null
    private var authPollDisposable: Disposable? = null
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
    /**
     * Posted true at the end of every failure branch of handleResult, after that branch's error
     * LiveData.
     */
    val finishedEvent = ValueTrackingLiveData<Any?>()
    val dismissEvent = ValueTrackingLiveData<Any?>()
    val updateStepLiveEvent: MutableLiveData<Int> = MutableLiveData()
    // The page the user must authorise the payment on (3-D Secure or a wallet).
    val _authRedirect: MutableLiveData<Ord.GetWaitingForAuthOrderOutput.Redirect> = MutableLiveData()
    val scrollToViewLiveEvent: MutableLiveData<View> = MutableLiveData()

    companion object {
        // Ticks every 2 seconds; a negative argument stops the ticks after 90 seconds.
        @JvmStatic
        fun createTimer(durationMs: Long): Observable<Long> {
            val unit = TimeUnit.SECONDS
            val computation = Schedulers.computation()
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(computation, "scheduler is null")
            val interval = Observable.interval(0L, 2L, unit, computation)
            // Only the sign of the argument matters. With the 90 second cap, ticks come at 0, 2
            // and so on up to about 88 seconds, roughly 45 in all, and then the stream completes.
            if (durationMs < 0L) {
                Objects.requireNonNull(unit, "unit is null")
                Objects.requireNonNull(computation, "scheduler is null")
                val timer = Observable.timer(90L, unit, computation)
                return interval.takeUntil(timer)
            }
            // A zero or positive argument gives ticks that never end, so the caller must stop them
            // with a takeUntil predicate or by disposing.
            return interval
        }
    }

    /**
     * Clears the in-memory and cached copies together. pollPaidOrder falls back to
     * OrderCache.getCheckoutOrder(), so a stale cached order would otherwise be polled again.
     */
    fun clearPendingOrder() {
        this.pendingOrder = null
        this.displayOrder = null
        OrderCache.saveCheckoutOrder(null)
        OrderCache.saveDisplayOrder(null)
    }

    fun handleResult(result: OrderError, failure: Failure?) {
        when (result) {
            OrderError.success -> {
                // Without a display order, success is ignored and loadingLive stays as it was.
                val order = displayOrder ?: return
                // Unlike clearPendingOrder, this branch keeps displayOrder because it is posted
                // below.
                pendingOrder = null
                OrderCache.saveCheckoutOrder(null)
                OrderCache.saveDisplayOrder(null)
                val orderInput = OrderCache.getOrderInput()
                // Coupons are reloaded only when the cached order input used at least one.
                if (orderInput != null && orderInput.couponsList.isNotEmpty()) {
                    CouponManager.loadCoupons(fetchMenu = false)
                }
                loadingLive.postValue(false)
                LocalUser.setLastPayment(Cart.paymentType)
                // Reads back the payment type just stored, so a card is remembered only for
                // CreditCard and is cleared for every other method.
                LocalUser.setLastCard(if (LocalUser.getLastPayment() == Cart.PaymentType.CreditCard) {
                    Cart.creditCard?.cardInfo
                } else {
                    null
                })
                displayOrderLive.postValue(order)
                Cart.getLastBuyTimeMillis().postValue(System.currentTimeMillis())
                Cart.clearCart()
                Cart.clearRemoteCart()
                Cart.cartUpdated.postValue(System.currentTimeMillis())
            }

            // Keeps the pending order and both caches; only the loading indicator stops.
            OrderError.redirect -> {
                loadingLive.postValue(false)
            }

            // Each failure branch clears the pending order and posts the failure to its own
            // LiveData, but only when the failure is non-null. It then stops loading and posts
            // finishedEvent.
            OrderError.systemError -> {
                clearPendingOrder()
                failure?.let(serverErrorLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.paymentError -> {
                clearPendingOrder()
                failure?.let(authErrorLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.timeOut -> {
                clearPendingOrder()
                failure?.let(timeoutLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.assetsError -> {
                clearPendingOrder()
                failure?.let(failureLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }

            OrderError.requestFailed -> {
                clearPendingOrder()
                failure?.let(networkErrorLive::postValue)
                loadingLive.postValue(false)
                finishedEvent.postValue(true)
            }
        }
    }

    /**
     * Places the order for the given slot orders with the chosen coupon and contact phone.
     */
    fun submitOrder(slotOrders: List<SlotOrder>, coupon: CheckoutCoup?, phone: String) {
        // Runs in viewModelScope, so the submission is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            SubmitOrderCoroutine(this@CheckoutViewModel, slotOrders, coupon, phone).invoke()
        }
    }

    fun fetchOrderStatus(order: Ord.CheckoutOrderOutput.Order, showToast: Boolean) {
        loadingLive.postValue(true)
        viewModelScope.launch { orderAuthFinishedCoroutine(showToast, order) }
    }

    fun pollPaidOrder(showToast: Boolean, resultHandler: (OrderError, Failure?) -> Unit, actionHandler: SwitchLambda) {
        // Drops any running paid-order poll before starting another.
        pollDisposable?.dispose()
        pollDisposable = null

        // Prefers the cached checkout order over pendingOrder. With neither, nothing is polled and
        // resultHandler is not called.
        val order = OrderCache.getCheckoutOrder() ?: pendingOrder ?: return
        val paidOrderInput = Ord.GetPaidOrderInput.newBuilder().apply {
            setOrderCode(order.orderCode)
        }.build()
        // One flag object shared by the item, error and completion callbacks below.
        val isComplete = Ref.BooleanRef()

        // Each tick is mapped to a paid-order request built from paidOrderInput. Ticks start at
        // once and repeat every 2 seconds with no time limit.
        val requests = createTimer(0L).map(PaidOrderRequest(paidOrderInput))
        // takeUntil keeps the first output that matches SettledOrderFilter and then completes the
        // stream. filter then passes on only outputs that match SettledOrderFilter2.
        val settled = requests.takeUntil(SettledOrderFilter)
        val settledOrders = settled.filter(SettledOrderFilter2)
        val ioScheduler = Schedulers.io()
        Objects.requireNonNull(ioScheduler, "scheduler is null")
        val background: Observable<Ord.GetPaidOrderOutput> = settledOrders.subscribeOn(ioScheduler)
        val mainScheduler = MainThreadScheduler.scheduler

        // observeOn moves all three callbacks to the main thread. The disposable is kept so that a
        // later call or onCleared can stop this poll.
        pollDisposable = background
            .observeOn(mainScheduler)
            .subscribe(
                PaidOrderConsumer(isComplete, actionHandler),
                RequestErrorHandler(isComplete, showToast, resultHandler, this, actionHandler),
                PollCompleteAction(isComplete, resultHandler)
            )
    }

    fun pollAuthOrder(showToast: Boolean, resultHandler: OrderResultHandler, actionHandler: OrderActionHandler) {
        // Disposes any earlier authorization poll first, so two never run at once.
        authPollDisposable?.dispose()
        authPollDisposable = null

        // Unlike pollPaidOrder, this uses only the in-memory order and does not read OrderCache.
        val order = pendingOrder ?: return

        val authOrderInput = Ord.GetWaitingForAuthOrderInput.newBuilder().apply {
            setOrderCode(order.orderCode)
        }.build()

        val isComplete = Ref.BooleanRef()

        // The negative argument caps this poll at 90 seconds. If no authorisation output settles
        // by then, the stream completes and PollCompleteAction runs.
        val requests = createTimer(-1L).map(WaitingAuthOrderSender(authOrderInput))
        val settled = requests.takeUntil(SettledAuthOrderPredicate)
        val settledOrders = settled.filter(SettledAuthOrderFilter)
        val ioScheduler = Schedulers.io()
        Objects.requireNonNull(ioScheduler, "scheduler is null")
        val background: Observable<Ord.GetWaitingForAuthOrderOutput> = settledOrders.subscribeOn(ioScheduler)
        val mainScheduler = MainThreadScheduler.scheduler

        authPollDisposable = background
            .observeOn(mainScheduler)
            .subscribe(
                WaitingAuthOrderConsumer(isComplete, actionHandler),
                RequestErrorConsumer(isComplete, showToast, resultHandler, this, actionHandler),
                PollCompleteAction(isComplete, resultHandler)
            )
    }

    override fun onCleared() {
        // Both polls are disposed so their ticks cannot outlive the ViewModel.
        pollDisposable?.dispose()
        pollDisposable = null
        authPollDisposable?.dispose()
        authPollDisposable = null
        super.onCleared()
    }
}
