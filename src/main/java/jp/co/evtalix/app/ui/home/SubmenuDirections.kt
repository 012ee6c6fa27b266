/*
 * Describes navigation from the main menu to the submenu for one category code. ancestor_codes is
 * always empty and isFromSearch is always false, so the category code alone decides equality and
 * hashing.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class SubmenuDirections(val categoryCode: String) : NavDirections {

    override val actionId: Int get() = R.id.action_main_menu_to_submenu

    /**
     * The Bundle is rebuilt on each read with the same three keys, so the destination always finds
     * all of them.
     */
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("category_code", categoryCode)
            putString("ancestor_codes", "")
            putBoolean("isFromSearch", false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SubmenuDirections
                && other.categoryCode == this.categoryCode
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + categoryCode.hashCode()
        result = 31 * result + "".hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMainMenuToSubmenu(" +
            "categoryCode=" +
            categoryCode +
            ", ancestorCodes=" +
            "" +
            ", isFromSearch=" +
            false +
            ")"
    }
}
