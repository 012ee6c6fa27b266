/*
 * Applies the chosen sort order to the view model's search input, then restarts the delayed
 * product count.
 */
package jp.co.evtalix.app.ui.filter

import jp.co.evtalix.app.model.proto.Cat

class SortChangeFunction(private val receiver: FilterFragment) : (Cat.SearchInput.Sort) -> Unit {
  override fun invoke(p1: Cat.SearchInput.Sort) {
    receiver.viewModel.searchInput.setSort(p1)
    receiver.viewModel.restartProductCount()
  }
}
