/*
 * Refreshes the fragment's back-to-top button on every scroll event of the attached RecyclerView.
 */
package jp.co.evtalix.app.ui.search

import androidx.recyclerview.widget.RecyclerView

class SearchScrollListener(private val fragment: SearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.updateBackToTop()
    }
}
