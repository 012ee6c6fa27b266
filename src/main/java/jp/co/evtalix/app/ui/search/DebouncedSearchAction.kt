/*
 * Waits 500 ms and then launches the keyword search on the IO dispatcher in the view model's
 * scope. If the caller's coroutine is cancelled during the wait, the search never starts.
 */
package jp.co.evtalix.app.ui.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun debouncedSearchAction(fragment: SearchFragment, search: String) {
            delay(500)
            val viewModel = fragment.searchViewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.keywordSearch(search)
            }
        }
