/*
 * Describes navigation from the main menu to the discounted list with no caller data. Both
 * category_code and ancestor_codes are always passed empty, so every instance is interchangeable.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class DiscountedListDirections : NavDirections {

    override val actionId: Int get() = R.id.action_main_menu_to_discounted_list

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("category_code", "")
            putString("ancestor_codes", "")
        }
    }

    /**
     * Any two instances are equal, which matches a hashCode built only from constants.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DiscountedListDirections
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + "".hashCode()
        result = 31 * result + "".hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMainMenuToDiscountedList(" +
            "categoryCode=" +
            "" +
            ", ancestorCodes=" +
            "" +
            ")"
    }
}
