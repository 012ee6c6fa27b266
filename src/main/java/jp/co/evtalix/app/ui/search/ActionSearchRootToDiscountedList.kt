package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

/**
 * Navigation directions to the discounted list. Both arguments default to an empty string.
 */
class ActionSearchRootToDiscountedList(categoryCode: String = "", ancestorCodes: String = ""): NavDirections {
    override val actionId: Int get() {
        return R.id.action_search_root_to_discounted_list
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // These keys must match the argument names the destination reads.
        result.putString("category_code", this.categoryCode)
        result.putString("ancestor_codes", this.ancestorCodes)
        return result
    }

    /**
     * Returns true if the other Object is considered equal to the instance of the Class. Returns
     * false otherwise.
     * @param other the reference object with which to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so a subclass instance is never equal.
        if (other != null && ActionSearchRootToDiscountedList::class.java == other.javaClass) {
            val e = other as ActionSearchRootToDiscountedList
            return this.categoryCode == e.categoryCode && this.ancestorCodes == e.ancestorCodes
        }
        return false
    }

    /**
     * Returns hashcode of the Object.
     */
    override fun hashCode(): Int {
        var result = 0
        // Both fields come from non-null parameters, so these !! never throw. The hash uses the
        // same two fields as equals.
        result = 31 * result + categoryCode!!.hashCode()
        result = 31 * result + ancestorCodes!!.hashCode()
        return result
    }

    /**
     * Returns String representation of the Object. Contains name of the class and the
     * names of the variables along with their values, All this information is appended
     * in a String and Returned.
     */
    override fun toString(): String {
        return ("ActionSearchRootToDiscountedList(" + "categoryCode=" + categoryCode + ", "
                + "ancestorCodes=" + ancestorCodes + ")")
    }

    private val categoryCode: String?
    private val ancestorCodes: String?

    init {
        this.categoryCode = categoryCode
        this.ancestorCodes = ancestorCodes
    }
}
