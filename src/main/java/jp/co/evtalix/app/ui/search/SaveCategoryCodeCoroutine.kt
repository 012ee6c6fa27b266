/*
 * Records a chosen category in the search history, tagged with the CATEGORY kind and keyed by the
 * category's code.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder

suspend fun saveCategoryCode(category:Cat.Category){
    SearchHistoryStore.saveSearchHistory(
        kind = SearchKeywordHolder.CATEGORY.value,
        categoryCode = category.code,
    )
}
