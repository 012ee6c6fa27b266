/*
 * Source-only integer tags for keyword, category and product search history entries.
 */
package jp.co.evtalix.app.model.local

// 検索履歴種別
@Retention(AnnotationRetention.SOURCE)
annotation class SearchHistoryKind {
    companion object {
        const val KEYWORD = 0
        const val CATEGORY = 1
        const val PRODUCT = 2
    }
}
