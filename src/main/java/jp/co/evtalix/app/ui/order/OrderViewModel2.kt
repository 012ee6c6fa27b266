package jp.co.evtalix.app.ui.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.AppLinkConfig
import jp.co.evtalix.app.model.local.CreditCard
import kotlinx.coroutines.launch

class OrderViewModel2 : ViewModel() {
    val tokenResult = MutableLiveData<Pair<Any?, Any?>>()
    val tdsResult = MutableLiveData<Pair<Any?, Any?>>()

    val cards = ArrayList<CreditCard>()
    val selectedCard = MutableLiveData<CreditCard>()
    /**
     * Null until a card has been posted to selectedCard.
     */
    fun getSelectedCardValue(): CreditCard? = selectedCard.value

    val tdsInfo = MutableLiveData<Any?>()
    val messages = MutableLiveData<Any?>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Asks the token API for a token of the encrypted card data; the result arrives through
     * tokenResult paired with cardId.
     */
    fun cardToken(encrypted: String, cardId: String) {
        viewModelScope.launch {
            cardTokenCoroutine(encrypted, cardId)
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
