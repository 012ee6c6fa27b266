package jp.co.evtalix.app.ui.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CartViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<String>()
    val summaryState = MutableLiveData<CartSummary>()
    val checkoutState = MutableLiveData<Boolean>()
    val messageState = MutableLiveData<String>()

    /**
     * Serializes loadCart so overlapping refreshes cannot interleave inventory updates with item
     * building.
     */
    private val mutex = Mutex()
    private var cartItems: List<Cart.CartItem> = emptyList()
    private var addressId: Long = -1L
    private var selectedKeyword: String? = null

    fun refreshCart(onLoaded: () -> Unit) {
        viewModelScope.launch {
            loadCart()
            // Runs only after loadCart returns; if the ViewModel is cleared first, the coroutine
            // is cancelled and this is skipped.
            onLoaded()
        }
    }

    // ロック中にカート内容を更新してから商品一覧を返す
    private suspend fun loadCart() = mutex.withLock {
        val originalPrices = Cart.getCartItemMap()

        Cart.applyStoreInventory(
            originalPrices,
            UserAddrProvider.getSelectedSlot(),
            UserAddrProvider.getSelectedStoreSkuIds(),
            true
        )

        // Fetches the map again instead of reusing originalPrices, so items are built from the
        // cart after applyStoreInventory ran.
        Cart.buildCartItems(
            Cart.getCartItemMap(),
            UserAddrProvider.getSelectedSlot(),
            false
        )
    }
}
