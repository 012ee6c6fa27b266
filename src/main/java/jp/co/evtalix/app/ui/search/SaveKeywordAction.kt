/*
 * Saves a keyword to search history, passing the current value of SearchKeywordHolder.KEYWORD as
 * the context argument.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder

suspend fun saveKeywordAction(keyword: String) {
    val context = SearchKeywordHolder.KEYWORD.value
    SearchHistoryStore.saveSearchHistory(context, keyword)
}
