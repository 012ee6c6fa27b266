package jp.co.evtalix.app.ui.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.AppLinkConfig
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.proto.Pay
import kotlinx.coroutines.launch

class OrderViewModel2 : ViewModel() {
    val tokenResult = MutableLiveData<Pair<Any?, Any?>>()
    val tdsResult = MutableLiveData<Pair<Any?, Any?>>()
    val tdsInfo = MutableLiveData<Pay.TDSInfo>()

    val cards = ArrayList<CreditCard>()
    val selectedCard = MutableLiveData<CreditCard>()
    /**
     * Null until a card has been posted to selectedCard.
     */
    fun currentCard(): CreditCard? = selectedCard.value

    val messages = MutableLiveData<Any?>()
    val loading = MutableLiveData<Boolean>()

    // Set once the payment page opened from the order process screen has returned.
    var statusChecked = false

    /**
     * Reloads the user's cards; the default card, else the first, becomes the selected one.
     */
    fun checkDefaultCard() {
        viewModelScope.launch {
            LoadCardInfosCoroutine(this@OrderViewModel2)()
        }
    }

    /**
     * Sends the encrypted card data to the token API; the token arrives in tokenResult.
     */
    fun cardToken(encrypted: String, cardId: String) {
        viewModelScope.launch {
            cardTokenCoroutine(encrypted, cardId)
        }
    }

    /**
     * Saves a card: with a token the card is added (or replaced when cardId is set), without one
     * only cardId is made the default card.
     */
    fun registerCard(num: String? = null, cardId: String) {
        val callbackUrl = AppLinkConfig.APP_LINK_URL
        // Launched in viewModelScope, so card auth is cancelled when this ViewModel is
        // cleared.
        viewModelScope.launch {
            saveCard(this@OrderViewModel2, cardId, num, callbackUrl, true)
        }
    }

    companion object {
        // Lets Java callers invoke registerCard on the class without the companion.
        @JvmStatic
        fun registerCard(vm: OrderViewModel2, num: String?, cardId: String) {
            val callbackUrl = AppLinkConfig.APP_LINK_URL
            // Launched in viewModelScope, so card auth is cancelled when this ViewModel is
            // cleared.
            vm.viewModelScope.launch {
                saveCard(vm, cardId, num, callbackUrl, true)
            }
        }
    }
}
