/*
 * Describes the navigation action from the search root to a category screen. It carries a single
 * category code, an optional array of several codes, ancestor codes and a from-filter flag. Its
 * equality, hashing and string form are written by hand so that the array is compared and printed
 * by its contents.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

data class ActionSearchRootToCategory(
    val categoryCode: String = "",
    val multiCategoryCodes: Array<String>? = null,
    val ancestorCodes: String = "",
    val fromFilter: Boolean = false
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_search_root_to_category


    @Suppress("CAST_NEVER_SUCCEEDS", "ktlint:standard:function-naming")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("category_code", this.categoryCode)
            // A null array is stored as a null entry, not left out.
            result.putStringArray("multi_category_codes", this.multiCategoryCodes)
            result.putString("ancestor_codes", this.ancestorCodes)
            result.putBoolean("from_filter", this.fromFilter)
            return result;
        }

    /**
     * Checks the array by its elements rather than by reference, so two actions built from
     * separate arrays with the same codes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSearchRootToCategory) return false

        if (categoryCode != other.categoryCode) return false
        // A null array and a non-null array are never equal, even when the array is empty.
        if (multiCategoryCodes != null) {
            if (other.multiCategoryCodes == null) return false
            if (!multiCategoryCodes.contentEquals(other.multiCategoryCodes)) return false
        } else if (other.multiCategoryCodes != null) return false
        if (ancestorCodes != other.ancestorCodes) return false
        if (fromFilter != other.fromFilter) return false

        return true
    }

    /**
     * contentHashCode matches the content-based equals. A null array adds 0.
     */
    override fun hashCode(): Int {
        var result = categoryCode.hashCode()
        result = 31 * result + (multiCategoryCodes?.contentHashCode() ?: 0)
        result = 31 * result + ancestorCodes.hashCode()
        result = 31 * result + fromFilter.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionSearchRootToCategory(categoryCode=$categoryCode, multiCategoryCodes=${multiCategoryCodes?.contentToString()}, ancestorCodes=$ancestorCodes, fromFilter=$fromFilter)"
    }
}
