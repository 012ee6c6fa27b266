/*
 * Describes the navigation action from the search root to a submenu. It carries one category code
 * and builds a new argument Bundle on every read of arguments, adding an empty ancestor_codes
 * string and isFromSearch set to false each time. Equality, hash code and text form use the
 * category code plus those same fixed values, so two instances are equal exactly when their codes
 * match.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class ActionSearchRootToSubmenu(
  val categoryCode: String,

) : NavDirections {
  override val actionId: Int = R.id.action_search_root_to_submenu

  override val arguments: Bundle
    get() {
      val result = Bundle()
      return result.apply {
        putString("category_code", this@ActionSearchRootToSubmenu.categoryCode)
        putString("ancestor_codes", "")
        putBoolean("isFromSearch", false)
      }
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionSearchRootToSubmenu) return false
    if (this.categoryCode != other.categoryCode) return false
    if ("" != "") return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash starts from the category code and folds in the fixed empty string and false with
    // the usual multiplier of 31, the same way a data class would.
    var result = categoryCode.hashCode()
    result = 31 * result + "".hashCode()
    result = 31 * result + false.hashCode()
    return result
  }

  public override fun toString(): String {
    return "ActionSearchRootToSubmenu(categoryCode=$categoryCode, ancestorCodes=, isFromSearch=false)"
  }
}
