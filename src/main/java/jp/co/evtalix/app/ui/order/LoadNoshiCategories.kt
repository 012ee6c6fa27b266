package jp.co.evtalix.app.ui.order

import androidx.lifecycle.viewModelScope
import app.network.error.Success
import jp.co.evtalix.app.repo.MktgRepository
import kotlinx.coroutines.launch

/**
 * Loads the noshi categories and posts the list (Nos.Noshis) to result. A failed load posts
 * nothing, so the list stays as it was.
 */
fun OrderViewModel.loadNoshiCategories() {
    viewModelScope.launch {
        val loaded = MktgRepository.getFeaturedProductList()
        if (loaded is Success) {
            result.postValue(loaded.value)
        }
    }
}
