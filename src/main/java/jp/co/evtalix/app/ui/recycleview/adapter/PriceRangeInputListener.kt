/*
 * Receives the text of a price field and updates the shared range builder. Mode 0 sets the start
 * of the range, and any other mode sets the end. If the builder then forms a range, the search
 * input's price is replaced only when it differs; otherwise the price filter is cleared. In every
 * case the product count is then restarted.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.ktx.isRangeBuilderSet
import jp.co.evtalix.app.ktx.isSameRangeAsBuilder

class PriceRangeInputListener(private val filterFragment: FilterCommonViewHolder, private val mode:Int) : (String) -> Unit {

    override fun invoke(price: String) {
        // Only 0 selects the minimum. Any other value, such as 1 or -1, updates the maximum.
        when(mode){
            0 -> { // update min price range
                val vm = filterFragment.filterChangeListener.viewModel
                vm.rangeBuilder.setStart(price)
                if (vm.rangeBuilder.isRangeBuilderSet()) {
                    val currentRange = vm.searchInput.price
                    // Skipping an identical range leaves searchInput.price unchanged when the
                    // typed value produces the same bounds.
                    if (!currentRange.isSameRangeAsBuilder(vm.rangeBuilder)) {
                        vm.searchInput.setPrice(vm.rangeBuilder)
                    }
                } else {
                    // No usable range entered: clear the price filter
                    vm.searchInput.clearPrice()
                }
                // This runs whether the price was set, left as it was, or cleared.
                vm.restartProductCount()
            }
            else -> { // update max price range
                val vm = filterFragment.filterChangeListener.viewModel
                vm.rangeBuilder.setEnd(price)
                if (vm.rangeBuilder.isRangeBuilderSet()) {
                    val currentRange = vm.searchInput.price
                    if (!currentRange.isSameRangeAsBuilder(vm.rangeBuilder)) {
                        vm.searchInput.setPrice(vm.rangeBuilder)
                    }
                } else {
                    // No usable range entered: clear the price filter
                    vm.searchInput.clearPrice()
                }
                vm.restartProductCount()
            }
        }


    }
}
