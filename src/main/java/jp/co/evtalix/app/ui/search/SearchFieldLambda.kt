/*
 * Handles two search-field events in one callback class, chosen by kind. Kind 0 handles an enter
 * press: a non-blank query is written back into the field, the keyboard is hidden, the list
 * scrolls to the top, the view switches to results and the keyword is saved in the background. Any
 * other kind acts as back: it clears a non-empty query, or leaves the screen when the query is
 * blank.
 */
package jp.co.evtalix.app.ui.search

import androidx.lifecycle.lifecycleScope
import jp.co.evtalix.app.databinding.FragmentSearchBinding
import jp.co.evtalix.app.model.local.SearchHistoryResult
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

class SearchFieldLambda(
    private val fragment: SearchFragment,
    private val binding: FragmentSearchBinding,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(clickEnter: Any) {
        when (kind) {
            0 -> {
                // For kind 0 the argument is cast to Boolean, so a non-Boolean argument throws,
                // and false does nothing.
                if (clickEnter as Boolean) {
                    val text = fragment.searchViewModel.query
                    if (text.isNotBlank()) {
                        binding.searchEditText.setText(text)

                        fragment.searchViewModel.isFirstLoad.value = false
                        fragment.hideKeyboard()
                        binding.searchResult.scrollToPosition(0)

                        // 検索
                        fragment.searchViewModel.viewState.value = SearchViewModel3.VIEW_RESULTS
                        // 文字列をDBに投入する
                       fragment.lifecycleScope.launch {
                           // This runs in the fragment's lifecycleScope, so it is cancelled if the
                           // fragment's lifecycle ends before it finishes.
                           saveKeyword(text)
                        }
                    }
                }
            }

            //戻る
            else -> {
                // A non-blank query takes the first back press by clearing the field, and only a
                // second press leaves the screen.
                if (fragment.searchViewModel.query.isNotBlank()) {
                    binding.searchEditText.setText("")
                } else {
                    fragment.requireActivity().onBackPressed()
                }
            }
        }
    }
}
