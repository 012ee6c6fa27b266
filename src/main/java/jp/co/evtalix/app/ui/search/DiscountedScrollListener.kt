/*
 * Re-evaluates the fragment's back-to-top button after every scroll callback from the recycler it
 * is attached to.
 */
package jp.co.evtalix.app.ui.search

import androidx.recyclerview.widget.RecyclerView

/**
 * Updates BackToTop visibility on scroll.
 */
class DiscountedScrollListener(private val fragment: DiscountedFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.updateBackToTopVisibility()
    }
}
