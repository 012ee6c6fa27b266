/*
 * Handles two fragment events chosen by type: 0 forwards a category code to the view model, and
 * any other value displays a product count.
 */
package jp.co.evtalix.app.ui.filter

import androidx.core.view.isInvisible

class FilterCallbacks(val fragment: FilterFragment, val type: Int) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (type) {
      0 -> {
        p1 as String
        if (p1.isBlank()) {
          fragment.viewModel.selectCategory(null)
        } else {
          fragment.viewModel.selectCategory(p1)
        }
      }
      else -> {
        p1 as Int?
        fragment.binding.productCountGroup.isInvisible = (p1 == null)
        fragment.binding.productCountText.text = p1.toString()
      }
    }
  }
}
