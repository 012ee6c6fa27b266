package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.model.proto.Cat

// 検索結果
data class SearchResult(
    var categories: List<Cat.Category>,
    var products: List<Cat.Product>,
    var totalCount: Int,
    var currentPage: Int,
    var lastPage: Int,
)
