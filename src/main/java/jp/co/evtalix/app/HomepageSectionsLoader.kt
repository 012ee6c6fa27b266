/*
 * Fetches the homepage sections and stores them on the view model. It then fills banners and
 * campaigns with in-stock products inside a coroutine launched on the caller's scope, so load can
 * return before either is posted.
 */
package jp.co.evtalix.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.repo.ApiRepository
import app.network.error.Failure
import app.network.error.Success

object HomepageSectionsLoader {
    suspend fun CoroutineScope.load(viewModel: HomeViewModel) {
        // On failure nothing is stored or posted, so earlier values stay in place.
        when (val apiResult = ApiRepository.fetchPayments()) {
            is Failure -> {
                // do nothing
            }
            is Success -> {
                val hp = apiResult.value
                // Set before the launch, so it is already stored when load returns.
                viewModel.homepageSections = hp
                launch {
                    // The first one is hard coded hot_products 
                    viewModel.banners.postValue(
                        CategoryProvider.getAvailableProducts(hp.hotProducts.productCodesList)
                            .filterNot { it.isOutOfStock() }
                    )
                    // Second one is a map selected by the map keys in UserAddrProvider.lookupAddress
                    hp.newProductsMap?.let { UserAddrProvider.lookupAddress(it) }?.productCodesList?.let {
                        // Skipped when the map is null or the address lookup finds no entry,
                        // leaving campaigns with its last value.
                        viewModel.campaigns.postValue(
                            CategoryProvider.getAvailableProducts(it)
                                .filterNot { product -> product.isOutOfStock() }
                        )
                    }
                }
            }
        }
    }
}
