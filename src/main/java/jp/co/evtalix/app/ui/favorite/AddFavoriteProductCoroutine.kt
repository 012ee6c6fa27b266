/*
 * Sends an add-favorite request and reports its outcome to a FavoriteViewModel, then on success
 * mirrors the new entry into the shared FavoriteProductStore cache and runs the optional callback.
 * Both outcomes first clear the product code from pendingCodes and then post the result through
 * LiveData postValue, so observers see it later on the main thread rather than inline.
 */
package jp.co.evtalix.app.ui.favorite

import com.google.protobuf.Timestamp
import jp.co.evtalix.app.model.proto.Fav
import jp.co.evtalix.app.repo.FavoriteRepository
import jp.co.evtalix.app.utils.FavoriteProductStore
import app.network.error.Failure
import app.network.error.Success

internal suspend fun addFavoriteProductCoroutine(input: Fav.AddFavoriteProductInput, viewModel: FavoriteViewModel, productCode: String, addSuccess: (() -> Unit)?) {
        val addResult = FavoriteRepository.addFavorite(input)
        // Failure ends here: addSuccess is not invoked and the store is left unchanged.
        if (addResult is Failure) {
            viewModel.pendingCodes.remove(productCode)
            viewModel.favoriteState.postValue(false)
            viewModel.statusMessage.postValue(Pair(false, productCode))
        } else {
            if (addResult !is Success) {
                throw NoWhenBranchMatchedException()
            }
            viewModel.pendingCodes.remove(productCode)
            viewModel.favoriteState.postValue(true)
            viewModel.statusMessage.postValue(Pair(true, productCode))
            val code: String = productCode
            val registeredTime: Timestamp = (addResult.value as Fav.AddFavoriteProductOutput).registeredTime

            // Cache the new favorite locally unless it is already known
            val existingProducts: MutableList<Fav.GetFavoriteProductListOutput.favorite_product> = FavoriteProductStore.favoriteProducts
            // Entries are matched by productCode, so a repeated add keeps a single entry and posts
            // no store change.
            if (!existingProducts.any({ it.productCode == code })) {
                existingProducts.add(Fav.GetFavoriteProductListOutput.favorite_product.newBuilder().setRegisteredTime(registeredTime).setProductCode(code).build())
                FavoriteProductStore.favoriteProductsLiveData.postValue(true)
            }
            addSuccess?.invoke()
        }
}
