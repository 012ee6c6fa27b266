/*
 * Requests the favourite-product list with an empty input; on success it replaces the stored
 * favourites and then refreshes the slot options on the IO dispatcher, while a failure leaves
 * everything unchanged.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.model.proto.Fav
import jp.co.evtalix.app.repo.FavoriteRepository
import jp.co.evtalix.app.utils.FavoriteProductStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.error.Failure
import app.network.error.Success

internal class FavoriteLoader(private val v: HomeViewModel) {

    suspend fun CoroutineScope.load() {
        val request = Fav.GetFavoriteProductListInput.newBuilder().build()

        when (val result = FavoriteRepository.getFavoriteProductList(request)) {
            is Failure -> {}
            is Success -> {
                FavoriteProductStore
                    .replaceFavorites(result.value.favoriteProductListList)

                // Runs after replaceFavorites so CategoryRefresher reads the new codes; it is a
                // child of the receiver scope.
                launch(Dispatchers.IO) { CategoryRefresher(v).run() }
            }
        }
    }
}
