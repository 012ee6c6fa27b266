package jp.co.evtalix.app.utils

/**
 * A category hierarchy.
 */
data class CategoryHierarchy(
    val category: String?,
    val subCategory: String?,
    val leafCategory: String?
)
