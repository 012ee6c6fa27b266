/*
 * Keeps the user's favourite products in step with the server for the UI. ensureFavoritesLoaded
 * either answers at once from the anonymous-user shortcut or the shared FavoriteProductStore, or
 * starts a coroutine load. Adds and removes run in viewModelScope and report through LiveData
 * fields. Both of them check and update pendingCodes, so only one request per product code runs at
 * a time.
 */
package jp.co.evtalix.app.ui.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Fav
import jp.co.evtalix.app.repo.FavoriteRepository
import jp.co.evtalix.app.utils.FavoriteProductStore
import jp.co.evtalix.app.utils.ValueTrackingLiveData
import kotlinx.coroutines.launch
import app.network.error.Failure
import app.network.error.Success

class FavoriteViewModel : ViewModel() {
    /**
     * Posted true by both early returns of ensureFavoritesLoaded, so observers can treat it as a
     * loaded signal.
     */
    val addFavorite = ValueTrackingLiveData<Any?>()
    val statusMessage = MutableLiveData<Any>()
    val favoriteResult = MutableLiveData<Pair<Boolean, String>?>()
    val favoriteState = MutableLiveData<Boolean?>()
    /**
     * Product codes with a request in flight. addFavorite and removeFavorite return silently for a
     * code already here, so their callbacks never run.
     */
    val pendingCodes = LinkedHashSet<String>()

    fun ensureFavoritesLoaded(useCache: Boolean = false, callback: ((Boolean, List<String>) -> Unit)? = null) {
        // 非ログイン：成功扱い(true)で返して addFavorite.postValue を必ず発火
        if (LocalUser.isAnonymous) {
            callback?.invoke(true, emptyList<String>())
            addFavorite.postValue(true)
            return
        }

        // The cache is used only when asked for and non-empty; an empty store falls through to the
        // network load even with useCache true.
        if (useCache && FavoriteProductStore.favoriteProducts.isNotEmpty()) {
            val codes = FavoriteProductStore.getProductCodes(true)
            callback?.invoke(true, codes)
            addFavorite.postValue(true)
            return
        }

        viewModelScope.launch { loadFavoriteListCoroutine(callback, this@FavoriteViewModel) }
    }


    fun addFavorite(productCode: String, function: (() -> Unit)?) {
        if (pendingCodes.contains(productCode)) return

        val input = Fav.AddFavoriteProductInput.newBuilder().setProductCode(productCode).build()
        // Reserved before the launch, so a second call made before the coroutine starts is already
        // rejected.
        pendingCodes.add(productCode)
        viewModelScope.launch {
            try {
                addFavoriteProductCoroutine(input, this@FavoriteViewModel, productCode, function)
            } finally {
                // Released in finally so the code is freed even if the add throws or the scope is
                // cancelled.
                pendingCodes.remove(productCode)
            }
        }
    }

    fun removeFavorite(productCode: String, property: (() -> Unit)?) {
        if (pendingCodes.contains(productCode)) {
            return
        }

        val input = Fav.RemoveFavoriteProductInput.newBuilder()
            .setProductCode(productCode)
            .build()

        pendingCodes.add(productCode)
        viewModelScope.launch {
            when (val result = FavoriteRepository.removeFavorite(input)) {
                is Success -> {
                    pendingCodes.remove(productCode)
                    favoriteState.postValue(true)
                    favoriteResult.postValue(Pair(true, productCode))
                    // Only the first entry with this code is removed, and the store's LiveData is
                    // posted only if one was found.
                    FavoriteProductStore.favoriteProducts.find { it.productCode == productCode }
                        ?.let {
                            FavoriteProductStore.favoriteProducts.remove(it)
                            FavoriteProductStore.favoriteProductsLiveData.postValue(true)
                        }
                    property?.invoke()
                }

                is Failure -> {
                    // On failure the store is left unchanged and the callback is not called.
                    pendingCodes.remove(productCode)
                    favoriteState.postValue(false)
                    favoriteResult.postValue(Pair(false, productCode))
                }
            }
        }
    }

    /**
     * The store decides the direction. The callback receives whether the product is now a
     * favourite (true after an add, false after a removal), and on the remove path only after
     * success.
     */
    fun toggleFavorite(productCode: String, callback: (Boolean) -> Unit) {
        if (FavoriteProductStore.containsProduct(productCode)) {
            removeFavorite(productCode) {
                callback.invoke(false)
            }
        } else {
            addFavorite(productCode) {
                callback.invoke(true)
            }
        }
    }
}
