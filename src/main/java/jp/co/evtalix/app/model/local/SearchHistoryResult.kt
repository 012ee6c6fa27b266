package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Cat

// 検索履歴結果
data class SearchHistoryResult(
    var kind: Int,
    var product: Cat.Product? = null,
    var category: Cat.Category? = null,
    var keyword: String? = null,
    var icon: Int = R.drawable.ic_item_search,
)
