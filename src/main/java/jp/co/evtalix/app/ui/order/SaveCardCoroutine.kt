/*
 * Adds a new card when cardId is empty and otherwise updates the existing one, then reports the
 * outcome through the view model's LiveData. Both branches clear loading first. A transport
 * failure or a payment error posts false with a Failure, a TDSInfo in the response goes to tdsInfo
 * to start 3-D Secure, and a finished save posts true with null. Because postValue is used, this
 * can run on any thread, and observers receive the values on the main thread.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.repo.PayRepository
import app.network.error.PaymentFailure
import app.network.error.Failure
import app.network.error.Success

@Suppress("LocalVariableName")
suspend fun saveCard(vm: OrderViewModel2, cardId: String, token: String?, redirectUrl: String?, default: Boolean) {
    // An empty cardId selects the add request, and token, callback URL and default flag are all
    // set on it.
    if (cardId.isEmpty()) {
        val input: Pay.AddCardInput = Pay.AddCardInput.newBuilder().apply {
            cardToken = token
            callbackUrl = redirectUrl
            isDefault = default
        }.build()
        when (val result = PayRepository.addCard(input)) {
            is Success -> {
                vm.loading.postValue(false)
                // A payment error inside a successful response is reported as a failure through
                // tdsResult. TDS info goes to tdsInfo to start the 3-D Secure step, and having
                // neither means the save is complete.
                if (result.value.hasPaymentError()) {
                    vm.tdsResult.postValue(false to Failure(PaymentFailure.PaymentProcessFailure(result.value.paymentError)))
                } else {
                    if (result.value.hasTdsInfo()) {
                        vm.tdsInfo.postValue(result.value.tdsInfo)
                    } else {
                        vm.tdsResult.postValue(true to null)
                    }
                }
            }
            is Failure -> {
                vm.loading.postValue(false)
                // The transport Failure itself is posted as the pair's second value.
                vm.tdsResult.postValue(false to result)
            }
        }
    } else {
        // Without a new token the request carries only the card id and the default flag, so the
        // callback URL is left out as well.
        val input: Pay.UpdateCardInfoInput = if (token != null) {
            Pay.UpdateCardInfoInput.newBuilder().apply {
                this.cardId = cardId
                this.cardToken = token
                this.callbackUrl = redirectUrl
                this.isDefault = default
            }.build()
        } else {
            Pay.UpdateCardInfoInput.newBuilder().apply {
                this.cardId = cardId
                this.isDefault = default
            }.build()
        }
        when (val result = PayRepository.updateCardInfo(input)) {
            is Success -> {
                vm.loading.postValue(false)
                // The response is reported the same way as in the add branch above.
                if (result.value.hasPaymentError()) {
                    vm.tdsResult.postValue(false to Failure(PaymentFailure.PaymentProcessFailure(result.value.paymentError)))
                } else {
                    if (result.value.hasTdsInfo()) {
                        vm.tdsInfo.postValue(result.value.tdsInfo)
                    } else {
                        vm.tdsResult.postValue(true to null)
                    }
                }
            }
            is Failure -> {
                vm.loading.postValue(false)
                vm.tdsResult.postValue(false to result)
            }
        }
    }
}
