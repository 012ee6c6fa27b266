/*
 * Keeps the back-to-top button clear of snackbars by hiding it while a snackbar is shown and
 * asking the fragment to re-evaluate it after the snackbar is dismissed.
 */
package jp.co.evtalix.app.ui.search

import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.databinding.FragmentSearchBinding

class SearchSnackbarCallback(private val fragment: SearchFragment) : Snackbar.Callback() {

    override fun onShown(snackbar: Snackbar?) {
        if ((fragment.binding as FragmentSearchBinding).backToTop.isShown) {
            (fragment.binding as FragmentSearchBinding).backToTop.hide()
        }
    }

    override fun onDismissed(snackbar: Snackbar?, event: Int) {
        // Fails fast when the view binding is already gone
        fragment.binding as FragmentSearchBinding
        fragment.updateBackToTop()
    }
}
