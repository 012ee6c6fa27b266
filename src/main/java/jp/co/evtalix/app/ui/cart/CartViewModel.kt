/*
 * Keeps the cart screen's state: LiveData fields for observers, plus the current items, address id
 * and keyword held in memory. Loading runs as coroutines in viewModelScope, so it stops when the
 * ViewModel is cleared. loadCart holds a mutex for its whole body, so concurrent refreshes run
 * their Cart calls one after another rather than interleaved.
 */
package jp.co.evtalix.app.ui.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.proto.Slot
import app.network.error.ApiException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CartViewModel : ViewModel() {
    val loadingState = MutableLiveData<List<DecorItem>>()
    val errorState = MutableLiveData<Boolean>()
    val summaryState = MutableLiveData<Pair<Boolean?, Slot.ListDeliveryTimeSlotsOutput?>>()
    val checkoutState = MutableLiveData<ApiException?>()
    val messageState = MutableLiveData<Boolean>()
    val isCheckoutAllowed = MutableLiveData<Boolean>()

    private val mutex = Mutex()
    var cartItems: List<DecorItem> = emptyList()
    private var addressId: Long = -1L
    private var selectedKeyword: String? = null

    // Store of the address the cart was last shown for
    var storeCode: String? = null

    // Time of the last price check; only a newer time starts another
    var latestTimestamp = 0L

    // カート内容を読み直して loadingState に流し、終わったら after を呼ぶ
    fun runInViewModelScope(after: (() -> Unit)?) {
        viewModelScope.launch { loadCartItems(this@CartViewModel, after) }
    }

    /**
     * Calls onLoaded only after loadCart has finished and released the lock; the items it returns
     * are not kept.
     */
    fun refreshCart(onLoaded: () -> Unit) {
        viewModelScope.launch {
            loadCart()
            onLoaded()
        }
    }

    // ロック中にカート内容を更新してから商品一覧を返す
    suspend fun loadCart() = mutex.withLock {
        val originalPrices = Cart.getCartItemMap()

        Cart.groupItemsByDate(
            originalPrices,
            UserAddrProvider.selectedSlot,
            UserAddrProvider.selectedStoreInventory,
            true
        )

        // The last expression becomes the value of withLock and so of loadCart; the map is fetched
        // again here instead of reusing originalPrices.
        Cart.buildDecorItems(
            Cart.getCartItemMap(),
            UserAddrProvider.selectedSlot,
            false
        )
    }
}
