/*
 * Builds the suggestion list for a typed keyword. The keyword itself comes first as kind 0, then
 * each suggested category as kind 1, then each product as kind 2, in the order CategoryProvider
 * returns them. The list is posted to suggestions, and viewState moves to 3 unless results are
 * already on screen.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.local.SearchHistoryResult

suspend fun SearchViewModel3.keywordSearch(
    keyword: String,
) {
    val searchResult = CategoryProvider.suggest(keyword)
    //keywordKey(最上）
    val res: MutableList<SearchHistoryResult> = arrayListOf(
        SearchHistoryResult(
            0
            , keyword = keyword
        )
    )
    res.addAll(searchResult.categories.map { category ->
        SearchHistoryResult(
            1,
            category = category
        )
    }.toList())
    res.addAll(searchResult.products.map { product ->
        SearchHistoryResult(2, product = product)
    }.toList())
    suggestions.postValue(res)
    // 検索結果表示中でなければサジェスト表示にする
    if (viewState.value != SearchViewModel3.VIEW_RESULTS) {
        viewState.postValue(3)
    }
}
