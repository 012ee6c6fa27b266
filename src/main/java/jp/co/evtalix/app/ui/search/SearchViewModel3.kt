/*
 * Drives a search screen that moves between keyword, history and result states on top of the base
 * paging. setQuery rebuilds the input from a new term. requestProducts optionally records the term
 * in history and then calls resetPaging, whose override skips blank terms, starts
 * loadSearchResults on the IO dispatcher and switches to the result state. Because isResultState
 * holds only in that state, delivery period changes in the base class reload results only while
 * results are shown.
 */
package jp.co.evtalix.app.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.countActiveFilters
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.local.SearchHistoryResult
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel3 : BaseSearchViewModel(true) {
    var query = ""
        private set
    val historyItems = SearchHistoryStore.historyRefresh
    val isFirstLoad = MutableLiveData(true)
    val viewState = MutableLiveData(VIEW_KEYWORDS)
    val suggestions = MutableLiveData<List<SearchHistoryResult>?>()
    /**
     * Each fixed keyword from resources becomes a history entry with id 0.
     */
    val fixedKeywordHistory: List<SearchHistoryResult> = mutableListOf<SearchHistoryResult>().apply {
        val wordList =
            TheApp.instance.resources.getStringArray(R.array.fixed_search_keywords).asList()
        wordList.forEach {
            this.add(SearchHistoryResult(0, keyword = it))
        }
    }.toList()

    var cachedResults: ArrayList<String>? = null
    var isInitialized = true

    override fun isResultState(): Boolean {
        return viewState.value?.let { it == VIEW_RESULTS }?:false
    }

    fun updateViewState() {
        // With a non-blank query the state is left alone; otherwise history shows only when
        // historyItems holds at least one entry.
        if (query.isBlank()) {
            viewState.postValue(
                if ((historyItems.value as List<*>?).isNullOrEmpty())
                    VIEW_KEYWORDS
                else
                    VIEW_HISTORY
            )
        }
    }

    fun setQuery(value: String) {
        // A repeated term changes nothing, so cachedResults and filters survive.
        if (query == value) return
        query = value
        cachedResults = null
        // clear drops every filter, including the delivery date and price case, so the price case
        // is set again and the date reapplied from the current refresh flag. Nothing loads here;
        // resetPaging or requestProducts must follow.
        searchInput.clear()
        searchInput.term = value
        searchInput.priceCaseLooseType = Cat.SearchInput.PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE

        applyDeliveryTime(isRefreshing.value == true)
        resultList.postValue(
            getSearchInput().countActiveFilters(emptyResultAllowed)
        )
    }

    override fun resetPaging(isLoadMore: Boolean) {
        // With a blank term the counters stay, no load starts and the view state does not change.
        if (searchInput.term.isNullOrBlank()) {
            return
        }
        super.resetPaging(isLoadMore)

        viewModelScope.launch(Dispatchers.IO) {
            loadSearchResults(isLoadMore)
        }
        viewState.apply {
            // Compares the current value only, so a VIEW_RESULTS post not yet delivered can be
            // posted again.
            if (VIEW_RESULTS != value)
                postValue(VIEW_RESULTS)
        }
    }

    /**
     * Set by a search the user starts; the next requestProducts saves the term to the history once.
     */
    var shouldSaveHistory = false
    val suggestWords = MutableLiveData<List<SearchHistoryResult>>()
    val selectedCategory = MutableLiveData<Cat.Category?>()
    val searchKeyword = MutableLiveData<String>()
    val categories = MutableLiveData<List<Cat.Category>>()

    /**
     * Searches the current input from the first page.
     */
    fun requestProducts() {
        if (shouldSaveHistory) {
            // The flag is cleared before launching so a second call saves nothing, and the term is
            // captured now so a later setQuery cannot change what is saved.
            shouldSaveHistory = false
            val term = query
            viewModelScope.launch {
                SearchHistoryStore.saveSearchHistory(SearchKeywordHolder.KEYWORD.value, term)
            }
        }
        resetPaging(false)
    }

    /**
     * Publishes the catalogue's top-level categories once it is set up, then runs onLoaded.
     */
    fun requestCategoriesList(onLoaded: () -> Unit) {
        // On an error the categories stay unchanged, but onLoaded runs either way.
        CategoryProvider.setup { error ->
            if (error == null) categories.postValue(CategoryProvider.getCategories())
            onLoaded()
        }
    }

    /**
     * After a login the catalogue is set up again and the current search runs again.
     */
    fun requestCategoryList() = requestCategoriesList { resetPaging(false) }

    companion object {
        const val VIEW_KEYWORDS = 1
        const val VIEW_HISTORY = 2
        const val VIEW_RESULTS = 4
    }
}
