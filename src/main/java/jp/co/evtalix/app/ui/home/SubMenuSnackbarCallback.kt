package jp.co.evtalix.app.ui.home

import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentSubmenuBinding

/**
 * Callback that manages FAB visibility during Snackbar display
 *
 * hides the back-to-top button when a Snackbar is shown and updates its
 * visibility again when the Snackbar is dismissed.
 *
 */
class SubMenuSnackbarCallback(private val fragment: SubMenuFragment) : Snackbar.Callback() {
    /**
     * Called when the Snackbar is dismissed
     *
     * @param transientBottomBar The Snackbar being dismissed
     * @param event The reason for dismissal
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // Update FAB visibility after Snackbar dismisses
        fragment.updateBackToTopVisibility()
    }

    /**
     * Called when the Snackbar is shown
     *
     * hides the back-to-top button while the Snackbar is displayed.
     *
     * @param transientBottomBar The Snackbar being shown
     */
    override fun onShown(transientBottomBar: Snackbar?) {
        // Hide FAB when Snackbar appears to avoid visual overlap
        if ((fragment.binding as FragmentSubmenuBinding).backToTop.isShown) {
            (fragment.binding as FragmentSubmenuBinding).backToTop.hide()
        }
    }
}
