package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Ord

class OrderCallbackLauncher(
    val fragment: HistoryOrderDetailFragment,
    val order: Ord.GetHistoryOrderOutput.Order,
    val callbackOrder: Ord.GetHistoryOrderOutput.Order
) :
    () -> Unit {
    override fun invoke() {
        with(fragment) {
            // Cancels by the code of order, but the handler receives callbackOrder, and the two
            // may be different orders.
            orderViewModel.cancelOrder(
                order.orderCode,
                OrderActionHandler(2, fragment, callbackOrder)
            )
        }
    }
}
