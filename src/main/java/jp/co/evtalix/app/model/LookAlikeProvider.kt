/*
 * Returns up to ten in-stock products linked to a product code, using a code-to-codes map fetched
 * once and cached in this object.
 */
package jp.co.evtalix.app.model

import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.repo.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.error.Failure
import app.network.error.Success

object LookAlikeProvider {
    /**
     * Stays null after a Failure, so the next lookup fetches again.
     */
    private var lookalikeProducts: Map<String, List<String>>? = null

    suspend fun findLookAlikeProducts(productCode: String): List<Cat.Product>? {
        if (lookalikeProducts == null) {
            getLookalikes()
        }

        // Null here means the fetch failed; unknown codes also return null.
        val lookalikeCodes = lookalikeProducts ?: return null
        val codes = lookalikeCodes[productCode] ?: return null

        return withContext(Dispatchers.IO) {
            val products = CategoryProvider.getAvailableProducts(codes)
            val available = products.filterNot { it.isOutOfStock() }
            // With 14 products in stock, returns the first 10.
            available.subList(0, minOf(available.size, 10))
        }
    }

    suspend fun getLookalikes() {
        val apiResult = ApiRepository.fetchCoupons()
        when (apiResult) {
            is Success -> lookalikeProducts =
                apiResult.value as Map<String, List<String>>
            is Failure -> { /* Do Nothing */
            }
        }
    }

}
