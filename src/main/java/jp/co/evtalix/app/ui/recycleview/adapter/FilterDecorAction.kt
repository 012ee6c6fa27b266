package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.filter.FilterRangeMapper
import jp.co.evtalix.app.ui.filter.FilterViewModel

/**
 * Tapping an option of a filter grid selects it, or clears it when it was selected, writes the
 * change into the view model's search input and restarts the product count. kind 5 is the option
 * grid of SearchFilterAdapter, the only kind there is.
 */
class FilterDecorAction(
    val filter: Cat.SearchFilter,
    val kind: Int,
    val field: Cat.SearchField,
    val owner: FilterViewHolder
) : BaseListAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        val option = adapter.currentList.getOrNull(position) as Cat.SearchFilterOption? ?: return
        val viewModel = owner.viewModel
        val input = viewModel.searchInput
        val selected = !view.isSelected
        when (field) {
            // Ranges are kept in the input itself; the grid reads them back through
            // RangeFilterPredicate.
            Cat.SearchField.SEARCH_FIELD_ABV -> {
                val kept = input.abvList.filterNot(FilterRangeMapper(option, 0))
                input.clearAbv().addAllAbv(if (selected) kept + option.toSearchRange() else kept)
            }
            Cat.SearchField.SEARCH_FIELD_HARDNESS -> {
                val kept = input.hardnessList.filterNot(FilterRangeMapper(option, 1))
                input.clearHardness().addAllHardness(if (selected) kept + option.toSearchRange() else kept)
            }
            // The other fields keep the chosen options in selectedOptions and their values in the
            // input.
            Cat.SearchField.SEARCH_FIELD_TASTE -> {
                val values = toggle(option, selected, viewModel, input.tasteList)
                input.clearTaste().addAllTaste(values)
            }
            Cat.SearchField.SEARCH_FIELD_LOCALITY -> {
                val values = toggle(option, selected, viewModel, input.localityList)
                input.clearLocality().addAllLocality(values)
            }
            Cat.SearchField.SEARCH_FIELD_WAYDRINKING -> {
                val values = toggle(option, selected, viewModel, input.waydrinkingList)
                input.clearWaydrinking().addAllWaydrinking(values)
            }
            else -> return
        }
        view.isSelected = selected
        viewModel.restartProductCount()
    }

    private fun toggle(
        option: Cat.SearchFilterOption,
        selected: Boolean,
        viewModel: FilterViewModel,
        values: List<String>
    ): List<String> = FilterViewModel.toggleOption(
        filter, option, selected, viewModel.selectedOptions[field], viewModel, field, values.toMutableList()
    )

    private fun Cat.SearchFilterOption.toSearchRange(): Cat.SearchInput.RangeValue =
        Cat.SearchInput.RangeValue.newBuilder()
            .setStart(rangeValue.start)
            .setEnd(rangeValue.end)
            .build()
}
