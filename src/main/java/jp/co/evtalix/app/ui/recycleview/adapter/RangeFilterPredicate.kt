/*
 * Tells whether a filter option's range is already among the chosen values in the owner's view
 * model search input. Mode 0 checks abvList and any other mode checks hardnessList. Matching uses
 * isSameFilterRange against the option's rangeValue.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.ktx.isSameFilterRange
import jp.co.evtalix.app.model.proto.Cat

class RangeFilterPredicate(val owner: FilterViewHolder, val mode: Int) : (Cat.SearchFilterOption) -> Boolean {
    override fun invoke(option: Cat.SearchFilterOption): Boolean {
        return when(mode) {
            0 -> {
                owner.viewModel.searchInput.abvList.firstOrNull { it.isSameFilterRange(option.rangeValue) } != null
            }
            else -> {
                owner.viewModel.searchInput.hardnessList.firstOrNull { it.isSameFilterRange(option.rangeValue) } != null
            }
        }
    }
}
