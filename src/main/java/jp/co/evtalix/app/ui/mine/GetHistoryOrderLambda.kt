package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import app.network.error.Failure
import app.network.error.Success

/**
 * Loads an order and posts either the single order or the orders of the split order.
 */
suspend fun SplitOrderViewModel.getHistoryOrder(orderCode: String) {
        val builder = Ord.GetHistoryOrderInput.newBuilder()
        builder.setOrderCode(orderCode)
        val req = builder.build()
        when (val result = OrderRepository.getHistoryOrder(req)) {
            is Success<*> -> {
                val body = result.value as Ord.GetHistoryOrderOutput
                // On Success, result always receives a list: the single order, or the split
                // order's orders, which are empty if null.
                if (body.hasSingleOrder()) {
                    this.result.postValue(listOf(body.singleOrder))
                } else {
                    // splitOrder is set only on this branch, so a single-order result keeps any
                    // earlier value.
                    splitOrder = body.splitOrder
                    this.result.postValue(splitOrder?.ordersList ?: mutableListOf<Ord.GetHistoryOrderOutput.Order>())
                }
            }
            is Failure -> {
            }
        }
    }
