/*
 * Builds the navigation from a category screen to its submenu, putting the category code and
 * ancestor codes into a Bundle along with an isFromSearch flag that is always false. Equality
 * compares only the two codes, and hashCode folds in the constant false so the hash stays
 * consistent with equals.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class CategoryToSubmenuDirections(
    val categoryCode: String,
    val ancestorCodes: String
) : NavDirections {

    override val actionId: Int = R.id.action_category_to_submenu

    override val arguments: Bundle
        get() {
            val result = Bundle()
        result.putString("category_code", this.categoryCode)
        result.putString("ancestor_codes", this.ancestorCodes)
        // Fixed at false, because this class offers no way to mark a search origin.
        result.putBoolean("isFromSearch", false)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryToSubmenuDirections) return false
        return categoryCode == other.categoryCode &&
            ancestorCodes == other.ancestorCodes
    }

    override fun hashCode(): Int {
        var result = categoryCode.hashCode()
        result = 31 * result + ancestorCodes.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCategoryToSubmenu(categoryCode=$categoryCode, ancestorCodes=$ancestorCodes, isFromSearch=false)"
    }
}
