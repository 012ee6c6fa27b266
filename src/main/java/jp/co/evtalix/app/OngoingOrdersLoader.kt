/*
 * Requests ongoing orders with an empty input and posts the returned orders to cartSummary; a
 * failure leaves cartSummary untouched.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import app.network.error.Failure
import app.network.error.Success

object OngoingOrdersLoader {
    suspend fun load(viewModel: HomeViewModel) {
        val req = Ord.GetOnGoingOrdersInput.newBuilder().build()
        when (val r = OrderRepository.getOnGoingOrders(req)) {
            is Failure -> {
                // do nothing.
            }
            is Success -> {
                // postValue lets this run from any thread.
                viewModel.cartSummary.postValue(r.value.ordersList)
            }
        }
    }
}
