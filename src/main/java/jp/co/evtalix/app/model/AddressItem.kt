/*
 * Tree node of address entries: a name, mutable children and display flags.
 */
package jp.co.evtalix.app.model

class AddressItem(
    val name: String,
    val children: MutableList<AddressItem> = mutableListOf(),
    val separateGroup: Boolean = false,
    val hasDivider: Boolean = true,
    val isExpandable: Boolean = false,
    val isSameParent: Boolean = false
)
