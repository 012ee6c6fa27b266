/*
 * Throwables for the two payment error protos, which ApiException maps code by code to user
 * messages.
 */
package app.network.error

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay

sealed class PaymentFailure: Throwable() {
    class PaymentProcessFailure(val paymentErr: Pay.PaymentError): PaymentFailure()
    class OrderPaymentFailure(val paymentErr: Ord.PaymentError) : PaymentFailure()
}
