/*
 * Reports the end of 3-D Secure authentication for a transaction and posts the outcome to
 * tdsResult as a success flag paired with an error or null.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.repo.PayRepository
import app.network.error.Failure
import app.network.error.PaymentFailure
import app.network.error.Success

suspend fun OrderViewModel2.tdsResultCoroutine(transactionId: String) {
    val input = Pay.NotifyTDSFinishedAndGetTDSResultInput.newBuilder().also {
        it.setTransactionId(transactionId)
    }.build()
    when (val result = PayRepository.notifyTdsFinishedAndGetTdsResult(input)) {
        is Success -> {
            val output = result.value
            // A successful call can still carry a payment error. It is wrapped as a Failure so
            // observers treat it like a request failure, posting false to
            // Failure(PaymentProcessFailure).
            if (output.hasPaymentError()) {
                val err = Failure(
                    PaymentFailure.PaymentProcessFailure(
                        output.paymentError
                    )
                )
                tdsResult.postValue(false to err)
            } else {
                tdsResult.postValue(true to null)
            }
        }

        is Failure -> {
            tdsResult.postValue(false to result)
        }
    }
}
