/*
 * Looks up the available products for the favourite product codes, requested in descending order,
 * and posts the list as the view model's slot options.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.FavoriteProductStore

internal class CategoryRefresher(private val viewModel: HomeViewModel) {
    fun run() {
        val codes = FavoriteProductStore.getProductCodes(descending = true)
        val list = CategoryProvider.getAvailableProducts(codes)
        viewModel.slotOptions.postValue(list)
    }
}
