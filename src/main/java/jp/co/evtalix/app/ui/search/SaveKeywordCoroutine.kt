/*
 * Records a typed keyword in search history under the KEYWORD kind, both passed by position.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder

suspend fun saveKeyword(keyword:String){
    SearchHistoryStore.saveSearchHistory(
        SearchKeywordHolder.KEYWORD.value,
        keyword,
    )
}
