package jp.co.evtalix.app.ui.auth

import android.view.View
import android.widget.EditText

/**
 * Shared by the code-entry screens; `mode` names the screen. On focus the cursor moves to the end
 * of the box, so a refocused box has its digit replaced or deleted rather than typed before.
 */
class OtpFocusChangeListener(val input: EditText, val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            input.setSelection(input.text.length)
        }
    }
}
