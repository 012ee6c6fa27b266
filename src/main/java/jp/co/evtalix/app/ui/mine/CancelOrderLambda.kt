/*
 * Builds a cancel request that carries only the order code and sends it through OrderRepository.
 * The callback gets true for a Success result and false for a Failure result.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import app.network.error.Failure
import app.network.error.Success

/**
 * Cancels the order and reports to [callback] whether it succeeded.
 */
suspend fun cancelOrderLambda(orderCode: String, callback: (Boolean) -> Unit) {
        val builder = Ord.CancelOrderInput.newBuilder()
        builder.setOrderCode(orderCode)
        val req = builder.build()
        // The callback runs only when the result is a Success or a Failure.
        when (OrderRepository.cancelOrder(req)) {
            is Success<*> -> {
                callback(true)
            }
            is Failure -> {
                callback(false)
            }
        }
    }
