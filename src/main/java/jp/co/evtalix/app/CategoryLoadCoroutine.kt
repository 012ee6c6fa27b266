/*
 * Looks up the categories available for the favorite product codes, read in descending order, and
 * posts them to slotOptions.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.FavoriteProductStore

fun HomeViewModel.loadCategories() {
    val productSet = FavoriteProductStore.getProductCodes(descending = true)
    val availableCategory = CategoryProvider.getAvailableProducts(productSet)
    slotOptions.postValue(availableCategory)
}
