/*
 * Fetches the user's saved cards through PayRepository, replaces the view model's card list with
 * them and posts one preselected card to selectedCard.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.repo.PayRepository
import app.network.error.Failure
import app.network.error.Success

class LoadCardInfosCoroutine (
        private val viewModel: OrderViewModel2
) {
    suspend operator fun invoke() {
        // The request is built with no fields set.
        val input = Pay.GetCardInfosInput.newBuilder().build()

        val result = PayRepository.getCardInfos(input)
        when(result) {
            is Success -> {
                result.value?.let {
                    it.cardInfosList?.let { infos ->
                        viewModel.cards.clear()
                        viewModel.cards.addAll(infos.map { i -> CreditCard(i) })

                        // Prefer the default card, otherwise the first one
                        val card =
                                if (viewModel.cards.isEmpty()) {
                                    // An empty list posts null, the same as a failed request does.
                                    null
                                } else {
                                    viewModel.cards.find { c -> c.cardInfo.isDefault }
                                                ?: viewModel.cards[0]
                                }
                        viewModel.selectedCard.postValue(card)
                    }
                }
            }
            is Failure -> viewModel.selectedCard.postValue(null)
        }
    }
}
