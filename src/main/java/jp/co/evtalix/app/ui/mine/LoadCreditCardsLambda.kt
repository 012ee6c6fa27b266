/*
 * Requests the saved cards with an empty input, wraps each returned card in CreditCard and posts
 * the resulting list to state. A Failure posts nothing, so state keeps whatever value it had.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.repo.PayRepository
import app.network.error.Failure
import app.network.error.Success

/**
 * Loads the saved credit cards and posts them to [DataLoadViewModel.state].
 */
suspend fun DataLoadViewModel.loadCreditCards() {
        val req = Pay.GetCardInfosInput.newBuilder().build()
        when (val result = PayRepository.getCardInfos(req)) {
            is Success<*> -> {
                (result.value as Pay.GetCardInfosOutput).cardInfosList?.let { cards ->
                    state.postValue(cards.map { CreditCard(it) })
                }
            }
            is Failure -> {
            }
        }
    }
