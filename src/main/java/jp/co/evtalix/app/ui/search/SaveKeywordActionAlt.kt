/*
 * Does the same as saveKeywordAction: it stores the keyword in search history with
 * SearchKeywordHolder.KEYWORD's current value as the first argument.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder

suspend fun saveKeywordActionAlt(keyword: String) {
    SearchHistoryStore.saveSearchHistory(SearchKeywordHolder.KEYWORD.value, keyword)
}
