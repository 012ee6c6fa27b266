/*
 * Builds the navigation action from search to a submenu. It carries the given category code with
 * an empty ancestor-code string and isFromSearch set to false, so categoryCode alone distinguishes
 * one instance from another.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

/**
 * Navigate to Submenu.
 */
class ActionSearchToSubmenu(
    val categoryCode: String,
) : NavDirections {
    override val actionId: Int get() = R.id.action_search_to_submenu

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("category_code", this.categoryCode)
        result.putString("ancestor_codes", "")
        result.putBoolean("isFromSearch", false)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionSearchToSubmenu) {
            return false
        }
        if (this.categoryCode != other.categoryCode) {
            return false
        }
        if ("" != "") {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash mixes the category code with the fixed empty string and false using the usual
        // 31 multiplier, so equal category codes always give equal hashes.
        var result = this.categoryCode.hashCode()
        result = 31 * result + "".hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String =
        "ActionSearchToSubmenu(categoryCode=$categoryCode, ancestorCodes=, isFromSearch=false)"
}
