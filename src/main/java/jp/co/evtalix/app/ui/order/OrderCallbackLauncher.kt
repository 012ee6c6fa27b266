/*
 * Works as a no-argument callback. It launches a coroutine in the fragment's view-model scope and
 * passes the order's code to cancelOrderLambda. It hands that call's result to an
 * OrderActionHandler in mode 2, built around callbackOrder.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.mine.cancelOrderLambda
import kotlinx.coroutines.launch

class OrderCallbackLauncher(
    val fragment: HistoryOrderDetailFragment,
    val order: Ord.GetHistoryOrderOutput.Order,
    val callbackOrder: Ord.GetHistoryOrderOutput.Order
) :
    () -> Unit {
    override fun invoke() {
        with(fragment) {
            viewModel.viewModelScope.launch {
                cancelOrderLambda(order.orderCode) { OrderActionHandler(2, fragment, callbackOrder).invoke(it) }
            }
        }
    }
}
