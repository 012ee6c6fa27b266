/*
 * Passes entered text to owner.viewModel.updateRange for filter: mode 0 fills the first bound, any
 * other mode the second, leaving the other bound null.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.proto.Cat

class SearchFilterListener(
  val owner: FilterViewHolder,
  val filter: Cat.SearchFilter,
  val mode: Int
) :
  (String) -> Unit {
  override fun invoke(p1: String) {
    when (mode) {
      0 -> {
        owner.viewModel.updateRange(filter, p1, null)
      }
      else -> {
        owner.viewModel.updateRange(filter, null, p1)
      }
    }
  }
}
