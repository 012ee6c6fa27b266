/*
 * A predicate that tells whether a given range equals the range of the captured filter option, for
 * every type value.
 */
package jp.co.evtalix.app.ui.filter

import jp.co.evtalix.app.ktx.isSameFilterRange
import jp.co.evtalix.app.model.proto.Cat

class FilterRangeMapper(private val option: Cat.SearchFilterOption, private val type: Int) : (Cat.SearchInput.RangeValue) -> Boolean {
  override fun invoke(p1: Cat.SearchInput.RangeValue) = p1.isSameFilterRange(when (type) {
    0 -> option.rangeValue
    else -> option.rangeValue
  })
}
