package jp.co.evtalix.app.utils

/**
 * The kind of a search history entry. [value] is stored with the entry (KindedTriple.kind) and read
 * back to tell keywords, categories and products apart.
 */
enum class SearchKeywordHolder(val value: String) {
    KEYWORD("keyword"),
    CATEGORY("category"),
    PRODUCT("product")
}
