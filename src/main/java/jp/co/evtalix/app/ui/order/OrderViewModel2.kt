package jp.co.evtalix.app.ui.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.PayApiConfig
import jp.co.evtalix.app.model.local.CreditCard
import kotlinx.coroutines.launch

class OrderViewModel2 : ViewModel() {
    val tokenResult = MutableLiveData<Pair<Any?, Any?>>()
    val tdsResult = MutableLiveData<Pair<Any?, Any?>>()

    val cards = ArrayList<Any?>()
    val selectedCard = MutableLiveData<CreditCard>()
    /**
     * Null until a card has been posted to selectedCard.
     */
    fun getSelectedCardValue(): CreditCard? = selectedCard.value

    val errors = MutableLiveData<Any?>()
    val messages = MutableLiveData<Any?>()
    val loading = MutableLiveData<Boolean>()

    companion object {
        // Lets Java callers invoke registerCard on the class without the companion.
        @JvmStatic
        fun registerCard(vm: OrderViewModel2, num: String?, cardId: String) {
            val callbackUrl = PayApiConfig.APP_LINK_URL
            // Launched in viewModelScope, so card auth is cancelled when this ViewModel is
            // cleared.
            vm.viewModelScope.launch {
                vm.cardAuthCoroutine(cardId, num, callbackUrl, true)
            }
        }
    }
}
