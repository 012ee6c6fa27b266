/*
 * Keeps two price-case options mutually exclusive. A click on an unselected view marks it
 * selected, writes the matching loose type into the shared view model's search input, and clears
 * the selection on the other view: titleText when mode is 0, actionView otherwise.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import android.widget.TextView

import app.ui.binding.CardLayoutBinding
import jp.co.evtalix.app.model.proto.Cat.SearchInput.PriceCaseLooseType

/**
 * holder supplies the view model through filterChangeListener, binding holds the opposite option's
 * view, and mode picks which option this listener serves.
 */
class PriceCaseClickListener(val holder: FilterCommonViewHolder, val binding: CardLayoutBinding, val mode: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    // 0: LOOSE を選択、それ以外: CASE を選択
    when (mode) {
      0 -> {
        // Returning early means a click never deselects the view itself.
        if (v.isSelected) return

        v.isSelected = if (v.isSelected.not()) {
          holder.filterChangeListener.viewModel.searchInput.setPriceCaseLooseType(PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE)
          if (binding.titleText.isSelected) {
            binding.titleText.isSelected = false
          }
          true
        } else {
          holder.filterChangeListener.viewModel.searchInput.setPriceCaseLooseType(PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_UNSPECIFIED)
          false
        }
      }
      else -> {
        if (v.isSelected) return

        v.isSelected = if (v.isSelected.not()) {
          holder.filterChangeListener.viewModel.searchInput.setPriceCaseLooseType(PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_CASE)
          // The cast throws if actionView is not a TextView in the layout.
          if ((binding.actionView as TextView).isSelected) {
            (binding.actionView as TextView).isSelected = false
          }
          true
        } else {
          holder.filterChangeListener.viewModel.searchInput.setPriceCaseLooseType(PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_UNSPECIFIED)
          false
        }
      }
    }
  }
}
