package jp.co.evtalix.app.ui.filter

/**
 * An adapter of the filter list that can put its rows back to the current filter state.
 */
interface RefreshAdapter {
    fun refresh()
}
