/*
 * Passes each order error and optional Failure on to owner.handleResult. Every kind makes the same
 * call, so kind has no effect on the outcome.
 */
package jp.co.evtalix.app.ui.order

import app.network.error.Failure

class OrderResultHandler(private val owner: CheckoutViewModel, private val kind: Int): (OrderError, Failure?) -> Unit {
    override fun invoke(p1: OrderError, p2: Failure?) {
        when (kind) {
            0 -> {
                owner.handleResult(p1, p2)
                return
            }
            1 -> {
                owner.handleResult(p1, p2)
                return
            }
            else -> {
                owner.handleResult(p1, p2)
                return
            }
        }
    }
}
