package jp.co.evtalix.app.ktx

import android.app.Activity
import android.content.Context
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard shown for [view]'s window. Without a view, an activity uses the view that
 * has the focus; when there is none, nothing happens. [resultReceiver] gets the input method's
 * answer, as in InputMethodManager.hideSoftInputFromWindow.
 */
fun Context.hideKeyboard(view: View? = null, resultReceiver: ResultReceiver? = null): Boolean {
    val target = view ?: (this as? Activity)?.currentFocus ?: return false
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
    return imm.hideSoftInputFromWindow(target.windowToken, 0, resultReceiver)
}

/**
 * Gives [view] the focus and asks for the soft keyboard to be shown for it.
 */
fun Context.showKeyboard(view: View): Boolean {
    view.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
    return imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
