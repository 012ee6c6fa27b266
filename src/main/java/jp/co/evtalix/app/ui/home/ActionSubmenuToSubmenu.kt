/*
 * Describes the navigation from one submenu to another, carrying the category code, the ancestor
 * codes and an isFromSearch flag that is always false.
 */
package jp.co.evtalix.app.ui.home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class ActionSubmenuToSubmenu(
    val categoryCode: String,
    val ancestorCodes: String
) : NavDirections {

    override val actionId: Int get() = R.id.action_submenu_to_submenu

    /**
     * These keys match the ones SubMenuFragmentArgs.fromBundle reads, so this bundle turns back
     * into args with isFromSearch false.
     */
    override val arguments: android.os.Bundle get() =
        bundleOf(
            Key.CATEGORY_CODE to categoryCode,
            Key.ANCESTOR_CODES to ancestorCodes,
            Key.IS_FROM_SEARCH to false
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSubmenuToSubmenu) return false
        return categoryCode == other.categoryCode && ancestorCodes == other.ancestorCodes
    }

    /**
     * Mixes the fields with the multiplier 31 in declaration order and folds in the hash of the
     * constant false, which keeps it consistent with equals skipping the flag.
     */
    override fun hashCode(): Int =
        (categoryCode.hashCode() * 31 + ancestorCodes.hashCode()) * 31 + false.hashCode()

    override fun toString(): String =
        "ActionSubmenuToSubmenu(categoryCode=$categoryCode, ancestorCodes=$ancestorCodes, isFromSearch=false)"

    object Key {
        const val CATEGORY_CODE = "category_code"
        const val ANCESTOR_CODES = "ancestor_codes"
        const val IS_FROM_SEARCH = "isFromSearch"
    }

}
