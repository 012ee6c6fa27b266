/*
 * Holds the filter screen's state in two places: a search input builder that gathers the category,
 * sort, capacity and option choices, and per-field maps of the selected options and ranges. Each
 * change ends in restartProductCount, which debounces a one-result search and posts its total to
 * productCount. selectCategory resets the selections and loads the category's filters, falling
 * back to those of the parent category. restoreCategory rebuilds the selections from an existing
 * input whose category code matches.
 */
package jp.co.evtalix.app.ui.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FilterViewModel : ViewModel() {

  var filtersReady: Boolean = false

  var filters: List<String> = emptyList()

  val selectedValues = ArrayList<Cat.Category>()

  val categoryCodes = ArrayList<String>()

  var category: Cat.Category? = null

  var searchInput: Cat.SearchInput.Builder = Cat.SearchInput.newBuilder()

  val productCount = MutableLiveData<Int?>(null)

  val sortOptions: List<Cat.SearchInput.Sort> = listOf(
    Cat.SearchInput.Sort.SORT_UNSPECIFIED,
    Cat.SearchInput.Sort.SORT_BEST_SELLING,
    Cat.SearchInput.Sort.SORT_LOOSE_PRICE_ASC,
    Cat.SearchInput.Sort.SORT_LOOSE_PRICE_DESC,
    Cat.SearchInput.Sort.SORT_CASE_PRICE_ASC,
    Cat.SearchInput.Sort.SORT_CASE_PRICE_DESC,
    Cat.SearchInput.Sort.SORT_NEWEST_SALES,
  )

  val filterListLive = MutableLiveData<List<Cat.SearchFilter>>()

  /**
   * An insertion-ordered map from a field to its chosen options; toggleOption creates a field's
   * list on its first selection.
   */
  val selectedOptions = linkedMapOf<Cat.SearchField, MutableList<Cat.SearchFilterOption>>()

  /**
   * Per-field ranges with at least one bound set; updateRange removes a field once both of its
   * bounds are empty.
   */
  val selectedRanges = linkedMapOf<Cat.SearchField, Cat.SearchInput.RangeValue>()

  var searchJob: Job? = null

  var rangeBuilder: Cat.SearchInput.RangeValue.Builder = Cat.SearchInput.RangeValue.newBuilder()

  fun updateRange(filter: Cat.SearchFilter, newStart: String?, newEnd: String?) {
    val field = filter.field
    // Starts from the field's current range, so a null argument keeps that bound. For example, a
    // start of "5" followed by an end-only update keeps the start "5".
    val range = (selectedRanges[field]?.toBuilder() ?: Cat.SearchInput.RangeValue.newBuilder()).run {
      if (newStart != null) {
        setStart(newStart)
      }
      if (newEnd != null) {
        setEnd(newEnd)
      }
      build()
    }
    // A range with neither bound set means no restriction
    val isAllAnyValue = range.start.isEmpty() && range.end.isEmpty()

    if (isAllAnyValue) {
      selectedRanges.remove(field)
    } else {
      selectedRanges[field] = range
    }

    // Only capacity is copied into the search input; ranges for other fields are kept in the map
    // alone.
    if (field == Cat.SearchField.SEARCH_FIELD_CAPACITY) {
      if (isAllAnyValue) {
        searchInput.clearCapacity()
      } else {
        searchInput.setCapacity(range)
      }
    }

    restartProductCount()
  }

  /**
   * Cancels the pending count request and fetches the product count again after a short delay.
   */
  fun restartProductCount() {
    // Cancelling first means rapid changes produce one request, sent 700 ms after the last change.
    searchJob?.cancel()
    searchJob = viewModelScope.launch {
      delay(700L)
      // Asks for one result only, since just the total count is used; a null result leaves the
      // previous count in place.
      CategoryProvider.searchProducts(searchInput, 1)?.let { result ->
        productCount.postValue(result.totalCount)
      }
    }
  }

  fun selectCategory(code: String?) {
    if (code == null) {
      category = null
      filterListLive.value = emptyList()
      searchInput.clearCategoryCode()

    } else {
      // Blank codes, and the code already selected, return before anything is cleared, so the
      // current selections stay.
      if (code.isBlank()) {
        return
      }

      if (code == category?.code) {
        return

      } else {
        searchInput.setCategoryCode(code)
        category = CategoryProvider.findCategory(code, CategoryProvider.getCategories())

        // Uses the category's own filter list, or its parent's when it has none. If neither
        // exists, the displayed list is left as it was.
        CategoryProvider.getFilters()?.let { filters ->
          val filtersList = filters.categoryFiltersMap[code]?.filtersList
            ?: filters.categoryFiltersMap[CategoryProvider.findParentCategory(code, null, CategoryProvider.getCategories())?.code]?.filtersList

          if (filtersList != null) {
            val list = mutableListOf<Cat.SearchFilter>()
            // Copies filters in order and stops at the first unspecified or unrecognized field, so
            // no filter after it is shown.
            fsearchloop@ for (filter in filtersList) {
              if (filter.field == Cat.SearchField.UNRECOGNIZED
                || filter.field == Cat.SearchField.SEARCH_FIELD_UNSPECIFIED
              ) {
                break@fsearchloop
              }
              list.add(filter)
            }
            filterListLive.value = list
          }
        }
      }
    }

    // Any category change, including clearing the category, drops every option and range chosen
    // under the old category before recounting.
    searchInput.clearCapacity()
    searchInput.clearTaste()
    searchInput.clearLocality()
    searchInput.clearAbv()
    searchInput.clearHardness()
    searchInput.clearWaydrinking()
    searchInput.clearAbv()

    selectedOptions.clear()
    selectedRanges.clear()

    restartProductCount()
  }

  /**
   * Restores the selected options and ranges from the current search input for the given category.
   */
  fun restoreCategory(category: Cat.Category?, code: String?) {
    // Restores only when the input already belongs to this category; otherwise nothing changes,
    // including the filter list.
    if (code == searchInput.categoryCode) {
      this.category = category

      CategoryProvider.getFilters()?.let { filters ->
        filters.categoryFiltersMap[code]?.filtersList
          ?: filters.categoryFiltersMap[CategoryProvider.findParentCategory(code, null, CategoryProvider.getCategories())?.code]?.filtersList

      }?.let { filters ->
        for (filter in filters) {
          val options = filter.optionsList
          val field = filter.field
          when (field) {
            Cat.SearchField.SEARCH_FIELD_CAPACITY -> {
              val value = searchInput.capacity
              if (searchInput.hasCapacity()) {
                selectedRanges[Cat.SearchField.SEARCH_FIELD_CAPACITY] = value
              }
            }
            Cat.SearchField.SEARCH_FIELD_TASTE -> {
              val selected = mutableListOf<Cat.SearchFilterOption>()
              for (option in options) {
                // An option counts as selected when its single value appears in the input's list;
                // waydrinking matches on the range start instead.
                val v = option.singleValue.value
                if (searchInput.tasteList.contains(v)) {
                  selected.add(option)
                }
              }
              selectedOptions[Cat.SearchField.SEARCH_FIELD_TASTE] = selected
            }
            Cat.SearchField.SEARCH_FIELD_LOCALITY -> {
              val selectedLocality = mutableListOf<Cat.SearchFilterOption>()
              for (option in options) {
                val v = option.singleValue.value
                if (searchInput.localityList.contains(v)) {
                  selectedLocality.add(option)
                }
              }
              selectedOptions[Cat.SearchField.SEARCH_FIELD_LOCALITY] = selectedLocality
            }
            Cat.SearchField.SEARCH_FIELD_WAYDRINKING -> {
              val selectedWaydrinking = mutableListOf<Cat.SearchFilterOption>()
              for (option in options) {
                val v = option.rangeValue.start
                if (searchInput.waydrinkingList.contains(v)) {
                  selectedWaydrinking.add(option)
                }
              }
              selectedOptions[Cat.SearchField.SEARCH_FIELD_WAYDRINKING] = selectedWaydrinking
            }
            else -> Unit
          }
        }

        filterListLive.value = filters
      }
    }
  }

  companion object {

    /**
     * Adds or removes [option] from the selected options of [field] and returns a copy of [values]
     * with the option's value added or removed.
     */
    @JvmStatic
    fun toggleOption(filter: Cat.SearchFilter, option: Cat.SearchFilterOption, selected: Boolean, optionList: MutableList<Cat.SearchFilterOption>?, viewModel: FilterViewModel, field: Cat.SearchField, values: MutableList<String>): MutableList<String> {

      // Waydrinking options carry their value as a range start; every other field uses the single
      // value.
      val optionString = if (filter.field == Cat.SearchField.SEARCH_FIELD_WAYDRINKING) {
        option.rangeValue.start
      } else {
        option.singleValue.value
      }

      if (selected) {
        // A field with no list yet gets a new one holding the option; otherwise the option is
        // appended to the given list in place.
        if (optionList == null) {
          viewModel.selectedOptions[field] = mutableListOf(option)

        } else {
          optionList.add(option)
        }

        // Returns a copy with the value appended; values itself is not changed.
        val newOne = values.toMutableList()
        newOne.add(optionString!!)
        return newOne

      } else {
        optionList?.remove(option)

        val newOne = values.toMutableList()
        // remove drops only the first equal value, so a duplicate would remain.
        newOne.remove(optionString)

        return newOne
      }
    }
  }
}
