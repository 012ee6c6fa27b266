/*
 * Describes a navigation action that reopens the discounted list with a category code and ancestor
 * codes, both defaulting to empty strings and packed into a Bundle under snake_case keys.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

data class ActionDiscountedListToDiscountedList(
    val categoryCode: String = "",
    val ancestorCodes: String = ""
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_discounted_list_to_discounted_list

    @Suppress("CAST_NEVER_SUCCEEDS", "ktlint:standard:function-naming")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("category_code", this.categoryCode)
            result.putString("ancestor_codes", this.ancestorCodes)
            return result
        }
}
