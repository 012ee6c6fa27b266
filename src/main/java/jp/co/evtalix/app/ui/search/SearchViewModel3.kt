package jp.co.evtalix.app.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.countActiveFilters
import jp.co.evtalix.app.model.local.SearchHistoryResult
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.SearchHistoryStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes true as emptyResultAllowed, which is handed to countActiveFilters when the filter count
 * is published.
 */
class SearchViewModel3 : BaseSearchViewModel(true) {
    var query = ""
    val historyItems = SearchHistoryStore.historyRefresh
    val isFirstLoad = MutableLiveData(true)
    val viewState = MutableLiveData(VIEW_KEYWORDS)
    val suggestions = MutableLiveData<List<String>?>()
    val fixedKeywordHistory: List<SearchHistoryResult> = mutableListOf<SearchHistoryResult>().apply {
        val wordList =
            TheApp.instance.resources.getStringArray(R.array.fixed_search_keywords).asList()
        wordList.forEach {
            this.add(SearchHistoryResult(key = it))
        }
    }.toList()

    var cachedResults: ArrayList<SearchHistoryResult>? = null
    var isInitialized = true

    override fun isResultState(): Boolean {
        return viewState.value?.let { it == VIEW_RESULTS }?:false
    }

    fun updateViewState() {
        // Only a blank query changes the view here. The keyword list shows when there is no
        // history, and the history list shows otherwise.
        if (query.isBlank()) {
            viewState.postValue(
                if (historyItems.value.isNullOrEmpty())
                    VIEW_KEYWORDS
                else
                    VIEW_HISTORY
            )
        }
    }

    fun setQuery(value: String) {
        // Setting the same text again keeps the cached results and the current filters.
        if (query == value) return
        query = value
        cachedResults = null
        // clear() drops every earlier filter, so the term and the loose price type are set again
        // afterwards.
        searchInput.clear()
        searchInput.term = value
        searchInput.priceCaseLooseType = Cat.SearchInput.PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE

        applyDeliveryTime(isRefreshing.value == true)
        resultList.postValue(
            getSearchInput().countActiveFilters(emptyResultAllowed)
        )
    }

    override fun resetPaging(isLoadMore: Boolean) {
        // A blank term returns before super, so the page counters stay as they are and no load
        // starts.
        if (searchInput.term.isNullOrBlank()) {
            return
        }
        super.resetPaging(isLoadMore)

        viewModelScope.launch(Dispatchers.IO) {
            LoadSearchResultsCoroutine(this@SearchViewModel3,isLoadMore)
        }
        viewState.apply {
            // Posts only on a change, so observers are not notified again with the same state.
            if (VIEW_RESULTS != value)
                postValue(VIEW_RESULTS)
        }
    }

    companion object {
        const val VIEW_KEYWORDS = 1
        const val VIEW_HISTORY = 2
        const val VIEW_RESULTS = 4
    }
}
