/*
 * Hides the back-to-top button while a snackbar is on screen and lets the fragment recompute its
 * visibility once the snackbar is dismissed. Both callbacks require the fragment's binding to be
 * set.
 */
package jp.co.evtalix.app.ui.search

import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentDiscountedBinding

/**
 * Hides the BackToTop button while the snackbar is shown.
 */
class DiscountedSnackbarCallback(private val fragment: DiscountedFragment) : Snackbar.Callback() {
    override fun onDismissed(snackbar: Snackbar?, event: Int) {
        (fragment.binding!! as FragmentDiscountedBinding).run {
            fragment.updateBackToTopVisibility()
        }
    }

    override fun onShown(snackbar: Snackbar?) {
        (fragment.binding!! as FragmentDiscountedBinding).run {
            if (backToTop.isShown) {
                backToTop.hide()
            }
        }
    }
}
