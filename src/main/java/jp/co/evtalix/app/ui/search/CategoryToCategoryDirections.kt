/*
 * Builds the navigation to another category screen: the action id plus a Bundle carrying the
 * category code, the ancestor codes and a from-filter flag. Equality, hashing and the string form
 * use the three constructor values, and the multi-category slot is fixed at null.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class CategoryToCategoryDirections(
    val categoryCode: String,
    val ancestorCodes: String,
    val fromFilter: Boolean
) : NavDirections {

    override val actionId: Int = R.id.action_category_to_category

    override val arguments: Bundle
        get() {
            val result = Bundle()
        result.putString("category_code", this.categoryCode)
        // The multi-category argument is always written as null and has no constructor parameter,
        // so equals has nothing to compare for it.
        result.putStringArray("multi_category_codes", null)
        result.putString("ancestor_codes", this.ancestorCodes)
        result.putBoolean("from_filter", this.fromFilter)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryToCategoryDirections) return false
        return categoryCode == other.categoryCode &&
            ancestorCodes == other.ancestorCodes &&
            fromFilter == other.fromFilter
    }

    override fun hashCode(): Int {
        var result = categoryCode.hashCode()
        // multiCategoryCodes is always null, which hashes to 0
        result = 31 * result
        result = 31 * result + ancestorCodes.hashCode()
        result = 31 * result + fromFilter.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCategoryToCategory(categoryCode=$categoryCode, multiCategoryCodes=null, ancestorCodes=$ancestorCodes, fromFilter=$fromFilter)"
    }
}
