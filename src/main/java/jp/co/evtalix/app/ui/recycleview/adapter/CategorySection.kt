package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.proto.Cat

/**
 * The one item of HeadCategoriesAdapter: the categories shown in its horizontal list, null for
 * none.
 */
data class CategorySection(val categories: List<Cat.Category>?)
