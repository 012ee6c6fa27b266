/*
 * Describes a navigation to the category screen. It packs its four values into a Bundle under
 * fixed keys that the destination reads back.
 */
package jp.co.evtalix.app.ui.filter

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

data class ActionFilterToCategory(
  val categoryCode: String = "",
  val multiCategoryCodes: Array<String>?,
  val ancestorCodes: String = "",
  val fromFilter: Boolean = true,
) : NavDirections {

  override val actionId: Int
    get() = R.id.action_filter_to_category

  override val arguments: Bundle
    get() = Bundle().apply {
      putString("category_code", categoryCode)
      // A null array is stored as a null value under its key.
      putStringArray("multi_category_codes", multiCategoryCodes)
      putString("ancestor_codes", ancestorCodes)
      putBoolean("from_filter", fromFilter)
    }
}
