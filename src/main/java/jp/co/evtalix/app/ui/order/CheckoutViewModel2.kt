/*
 * Holds the checkout screen's state. A display order is stored and unpacked into four LiveData
 * values for orders, address, total and payment method, which observers read.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Ord

class CheckoutViewModel2 : ViewModel() {
    val orders = MutableLiveData<List<Ord.CheckoutDisplayOrder.Order>>()
    val deliveryAddress = MutableLiveData<Addr.Address>()
    val totalAmount = MutableLiveData<Int>()
    val paymentMethod = MutableLiveData<Ord.PaymentMethod>()

    var orderInput: Ord.CheckoutOrderInput? = null
    var displayOrder: Ord.CheckoutDisplayOrder? = null

    /**
     * displayOrder is stored before any value is posted. postValue may be called off the main
     * thread, and observers receive the values later on the main thread. If neither a single nor a
     * split order is set, only displayOrder changes.
     */
    fun updateFromDisplayOrder(checkoutDisplayOrder: Ord.CheckoutDisplayOrder) {
        displayOrder = checkoutDisplayOrder
        if (checkoutDisplayOrder.hasSingleOrder()) {
            orders.postValue(listOf(checkoutDisplayOrder.singleOrder))
            deliveryAddress.postValue(checkoutDisplayOrder.singleOrder.deliveryAddress)
            totalAmount.postValue(checkoutDisplayOrder.singleOrder.totalAmount)
            paymentMethod.postValue(checkoutDisplayOrder.singleOrder.paymentMethod)
        } else if (checkoutDisplayOrder.hasSplitOrder()) {
            orders.postValue(checkoutDisplayOrder.splitOrder.ordersList)
            // With an empty split list only the empty orders list is posted, so address, total and
            // payment keep their earlier values.
            if (checkoutDisplayOrder.splitOrder.ordersList.isNotEmpty()) {
                // For split orders, the delivery address and payment method are taken from the
                // first order and the total amount is summed over all orders.
                deliveryAddress.postValue(checkoutDisplayOrder.splitOrder.ordersList[0].deliveryAddress)
                totalAmount.postValue(checkoutDisplayOrder.splitOrder.ordersList.sumOf { it.totalAmount })
                paymentMethod.postValue(checkoutDisplayOrder.splitOrder.ordersList[0].paymentMethod)
            }
        }
    }
}
