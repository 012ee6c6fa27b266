/*
 * Records a product ID in a DataStore string set of recent products, capped at
 * RECENT_PRODUCT_LIMIT entries.
 */
package jp.co.evtalix.app.ui.product

import androidx.datastore.preferences.core.edit
import jp.co.evtalix.app.repo.RecommendationRepo

class RecentProductSaver(
    private val productId: String
) {

    /*
    Lưu mã sản phẩm vào DataStore (bỏ qua nếu rỗng).
     */
    suspend fun save() {
        if (productId.isEmpty()) return

        RecommendationRepo.dataStore.edit { preferences ->
            val currentSet = preferences[RecommendationRepo.RECENT_PRODUCT_IDS] ?: emptySet()
            val updatedSet = currentSet
                .toMutableSet()
                .apply {
                    add(productId)
                    // If the ID was already present, add changes nothing and nothing is dropped;
                    // otherwise exactly one element, the first in the copy's iteration order, is
                    // removed.
                    if (size > RecommendationRepo.RECENT_PRODUCT_LIMIT) {
                        val oldestItem = iterator().next()
                        remove(oldestItem)
                    }
                }

            preferences[RecommendationRepo.RECENT_PRODUCT_IDS] = updatedSet
        }
    }

}
