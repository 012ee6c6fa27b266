/*
 * Records a chosen product in the search history, tagged with the PRODUCT kind and keyed by the
 * product's code.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder

suspend fun saveProductCode(product:Cat.Product){
    SearchHistoryStore.saveSearchHistory(
        kind = SearchKeywordHolder.PRODUCT.value,
        productCode = product.code,
    )
}
