/*
 * Holds two text watchers. SearchTextWatcher pushes each edited query into the search view model
 * and switches to the results view for non-blank text; when the query changes, it restarts a
 * debounced keyword search and cancels any pending one. PriceTextWatcher forwards the price
 * field's text to the edit text's listener after each change.
 */
package jp.co.evtalix.app.ui.search

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PriceInputBinding
import jp.co.evtalix.app.databinding.FragmentSearchBinding
import jp.co.evtalix.app.ui.view.PriceDecoratedEditText
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Triggers [SearchViewModel] to update its search query, when users change the edit text value of search name */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {

    /**
     * The pending debounce coroutine; it is cancelled before being replaced, so at most one search
     * waits at a time.
     */
    private var job: Job? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val search = s?.toString() ?: ""
        // Read before setQuery so the comparison below can tell whether the text actually changed.
        val previousQuery = fragment.searchViewModel.query
        fragment.searchViewModel.setQuery(search)
        fragment.searchViewModel.updateViewState()

        fragment.updateSearchIcon(search)

        // Blank or whitespace-only text updates the query and the icon but never switches the view
        // or starts a search.
        if (search.isNotBlank()) {
            val currentViewState = fragment.searchViewModel.viewState.value
            // Posts 3 only when the current state is null or differs from VIEW_RESULTS.
            if (currentViewState == null || currentViewState != SearchViewModel3.VIEW_RESULTS) {
                fragment.searchViewModel.viewState.postValue(3)
            }
            if (previousQuery != search) {
                (fragment.binding as FragmentSearchBinding).associativeWordsSearchResult.scrollToPosition(0)
                job?.cancel()
                job = fragment.lifecycleScope.launch {
                    debouncedSearchAction(fragment, search)
                }
            }
        }
    }
}

/** Passes the text of the price input to the listener of [PriceDecoratedEditText], or an empty string when there is none */
class PriceTextWatcher(
    private val binding: PriceInputBinding,
    private val editText: PriceDecoratedEditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Reads the binding's edit text rather than the Editable argument, and sends an empty string
     * when that text is null or empty.
     */
    override fun afterTextChanged(s: Editable?) {
        if (binding.editText.text.isNullOrEmpty()) {
            editText.onInputDoneListener?.invoke("")
        } else {
            editText.onInputDoneListener?.invoke(binding.editText.text.toString())
        }
    }

}
