/*
 * Turns saved search triples into SearchHistoryResult entries on the IO dispatcher and posts the
 * list to SearchHistoryStore.historyRefresh. Each triple's kind selects keyword, category or
 * product handling. Entries that cannot be resolved are dropped, so the posted list can be shorter
 * than the input.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.local.SearchHistoryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveSearchHistoryJob(private val list: List<KindedTriple>) {
    suspend fun execute() {
        val historyList = withContext(Dispatchers.IO) {
            // An empty input still posts an empty list.
            if (list.isEmpty()) {
                return@withContext mutableListOf<SearchHistoryResult>()
            }
            // The first argument is the result type: 0 keyword, 1 category, 2 product.
            list.mapNotNull { triple ->
                when (triple.kind) {
                    SearchKeywordHolder.KEYWORD.value -> SearchHistoryResult(
                        0,
                        keyword = triple.first
                    )

                    SearchKeywordHolder.CATEGORY.value -> {
                        // The category is found by the triple's third value, with a null value
                        // searched as an empty string, and an unmatched category drops the entry.
                        val category =
                            CategoryProvider.findCategory(triple.third.orEmpty(), CategoryProvider.getCategories())
                        if (category != null) {
                            SearchHistoryResult(1, category = category)
                        } else {
                            null
                        }
                    }

                    SearchKeywordHolder.PRODUCT.value -> {
                        // The products map is keyed by the triple's second value, and a product
                        // missing from it drops the entry.
                        val product = CategoryProvider.getProductsMap()[triple.second]
                        if (product != null) {
                            SearchHistoryResult(2, product = product)
                        } else {
                            null
                        }
                    }

                    else -> {
                        // Kinds other than the three SearchKeywordHolder values are dropped as
                        // well.
                        null
                    }
                }
            }
        }
        SearchHistoryStore.historyRefresh.postValue(historyList)
    }
}
