package jp.co.evtalix.app.ui.home

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener for the submenu product list
 *
 * lets the fragment update the back-to-top button whenever the list is scrolled.
 *
 */
class SubMenuScrollListener(private val fragment: SubMenuFragment): RecyclerView.OnScrollListener() {
    /**
     * Handles scroll events and updates back-to-top button visibility
     *
     * @param recyclerView The RecyclerView that is being scrolled
     * @param dx Horizontal scroll distance in pixels
     * @param dy Vertical scroll distance in pixels
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // RecyclerView also calls this with dx and dy both 0 after a layout pass, so visibility is
        // refreshed even without user scrolling.
        super.onScrolled(recyclerView, dx, dy)
        
        // Update the visibility of the back-to-top button
        fragment.updateBackToTopVisibility()
    }
}
