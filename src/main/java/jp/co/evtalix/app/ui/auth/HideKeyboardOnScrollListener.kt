/*
 * Hides the soft keyboard when the user starts dragging the list on the postcode registration
 * screen.
 */
package jp.co.evtalix.app.ui.auth

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ktx.hideKeyboard

class HideKeyboardOnScrollListener(private val fragment: RegisterAddressPostcodeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.activity?.currentFocus.let { view ->
                if (view is EditText) {
                    view.clearFocus()
                    fragment.activity?.also { it.hideKeyboard(view, null) }
                }
            }
        }
    }
}
