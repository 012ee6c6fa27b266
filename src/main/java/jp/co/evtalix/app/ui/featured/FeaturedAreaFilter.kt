/*
 * Fetches the marketing config through the repository's fallback call and posts to items only the
 * featured products whose areas list contains UserAddrProvider.selectedAreaCode. A failed fetch or
 * a null list leaves items unchanged.
 */
package jp.co.evtalix.app.ui.featured

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.repo.AppConfigRepository
import app.network.error.Success

suspend fun FeaturedViewModel.filterFeaturedByArea() {
    val result = AppConfigRepository().fetchConfigFallback()
    if (result is Success) {
        val productList = result.value as Mktg.FeaturedProductList?
        
        if (productList != null) {
            val allFeatured = productList.featuredProductsList
            allFeatured?.let { producs ->
                val filteredList = ArrayList<Mktg.FeaturedProduct>()
                
                // apply filtering on area
                producs.forEach { product ->
                    if (
                        product.areasList?.contains(UserAddrProvider.selectedAreaCode) == true
                    ) {
                        filteredList.add(product)
                    }
                }
                
                // Posts even when nothing matched, so an area without featured products shows an
                // empty list instead of the previous one.
                items.postValue(filteredList)
            }
        }
    }
}
