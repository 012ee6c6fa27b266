package jp.co.evtalix.app.utils

/**
 * A category hierarchy.
 */
data class CategoryHierarchy(
    val category: String?,
    val category2: String?,
    val category3: String?
)
