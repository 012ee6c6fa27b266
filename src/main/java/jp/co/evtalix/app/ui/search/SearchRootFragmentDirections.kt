package jp.co.evtalix.app.ui.search

import androidx.navigation.NavDirections

/**
 * Directions from the search top screen.
 */
class SearchRootFragmentDirections private constructor() {
    companion object {
        /**
         * Opens the keyword search screen with [term] as its initial keyword.
         */
        fun actionToKeyword(term: String): NavDirections = ActionSearchRootToSearch(term)
    }
}
