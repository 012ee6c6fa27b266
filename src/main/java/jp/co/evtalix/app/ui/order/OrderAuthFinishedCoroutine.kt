/*
 * Tells the server that payment authentication has finished for an order, then polls for the paid
 * order, with every outcome handled by handleResult.
 */
package jp.co.evtalix.app.ui.order

import app.callbacks.SwitchLambda
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun CheckoutViewModel.orderAuthFinishedCoroutine(deepLinkOr3dAuth: Boolean, order: Ord.CheckoutOrderOutput.Order) {
    // A deep link or 3-D Secure return clears the displayed order. Otherwise the cached order is
    // shown if none is, and dismissEvent carries true only when the cart is not paid by credit
    // card.
    if (deepLinkOr3dAuth) {
        checkoutLive.postValue(null)
        dismissEvent.postValue(false)
    } else {
        if (checkoutLive.value == null) {
            checkoutLive.postValue(OrderCache.getDisplayOrder())
        }
        dismissEvent.postValue(!Cart.isCreditCard)
    }
    val input = Ord.NotifyAuthFinishedInput.newBuilder().also {
        it.setOrderCode(order.orderCode)
    }.build()
    // The polling flag drops a second call while one is in flight, and it is reset on both
    // outcomes so later calls can proceed.
    if (polling) return
    polling = true
    when (val result = OrderRepository.notifyAuthFinished(input)) {
        is Success -> {
            polling = false
            pollPaidOrder(false, ::handleResult, SwitchLambda(29, ::handleResult, this))
        }

        is Failure -> {
            polling = false
            handleResult(OrderError.requestFailed, result)
        }
    }
}
