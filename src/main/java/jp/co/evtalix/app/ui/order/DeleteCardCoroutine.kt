/*
 * Deletes a card through PayRepository and posts the outcome to vm.messages. It posts true only
 * for a Success without a payment error, and false for a payment error or any other result.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.repo.PayRepository
import app.network.error.Success

@Suppress("LocalVariableName")
suspend fun deleteCard(vm: OrderViewModel2, cardId: String) {
    val input = Pay.DeleteCardInput.newBuilder().apply {
        this.cardId = cardId
    }.build()
    when (val result = PayRepository.deleteCard(input)) {
        is Success -> {
            if (result.value.hasPaymentError()) {
                vm.messages.postValue(false)
            } else {
                vm.messages.postValue(true)
            }
        }
        else -> {
            vm.messages.postValue(false)
        }
    }
}
