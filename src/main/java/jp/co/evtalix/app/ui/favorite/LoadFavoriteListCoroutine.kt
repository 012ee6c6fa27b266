/*
 * Fetches the full favorite list with an empty request and replaces the FavoriteProductStore
 * contents on success. It reports the outcome twice: first through the optional callback with a
 * list of product codes, then as a Boolean posted to the view model's addFavorite LiveData.
 */
package jp.co.evtalix.app.ui.favorite

import jp.co.evtalix.app.model.proto.Fav
import jp.co.evtalix.app.repo.FavoriteRepository
import jp.co.evtalix.app.utils.FavoriteProductStore
import app.network.error.Failure
import app.network.error.Success

internal suspend fun loadFavoriteListCoroutine(callback: ((Boolean, List<String>) -> Unit)?, viewModel: FavoriteViewModel) {
        val input: Fav.GetFavoriteProductListInput = Fav.GetFavoriteProductListInput.newBuilder().build()

        val repository: FavoriteRepository = FavoriteRepository
        val listResult = repository.getFavoriteProductList(input)


        if (listResult is Failure) {
            // On failure the store keeps its old contents and the callback receives an empty list.
            callback?.invoke(false, emptyList())
            viewModel.addFavorite.postValue(false)
        } else {
            if (listResult !is Success) {
                throw NoWhenBranchMatchedException()
            }
            FavoriteProductStore.replaceFavorites((listResult.value as Fav.GetFavoriteProductListOutput).favoriteProductListList)
            callback?.invoke(true, FavoriteProductStore.getProductCodes(true))
            viewModel.addFavorite.postValue(true)
        }
}
