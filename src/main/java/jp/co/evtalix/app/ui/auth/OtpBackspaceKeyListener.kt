/*
 * Steps focus backwards through a row of single-character code boxes when backspace is pressed on
 * a box that is already empty, and clears the previous box. The mode chooses which fragment type
 * the host is cast to and which list of boxes is used: 0 for forget password, 1 for register, and
 * any other value for change email. The host must really be the fragment type for its mode, or the
 * cast throws ClassCastException.
 */
package jp.co.evtalix.app.ui.auth

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.ui.mine.ChangeEmailVerifyFragment

class OtpBackspaceKeyListener(val input: EditText,
                              val index: Int,
                              val host: BaseBindingFragment<*>,
                              val mode: Int):
    View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // Only an empty box triggers the move, so a backspace on a filled box just deletes its
            // own character.
            if (keyCode == KeyEvent.KEYCODE_DEL && input.text.isEmpty()) {
                when(mode) {
                    /**
                     * case forget password - enter code*/
                    0 -> {
                        // Box 0 has no previous box, so nothing happens there. For example, index
                        // 3 clears box 2 and focuses it.
                        if (index > 0) {
                            (host as ForgetPwdVerifyFragment).codeInputs[index - 1].setText(null)
                            host.codeInputs[index - 1].requestFocus()
                        }
                    }
                    /**
                     * case register - enter code*/
                    1 -> {
                        if (index > 0) {
                            (host as RegisterCodeFragment).codeFields[index - 1].setText(null)
                            host.codeFields[index - 1].requestFocus()
                        }
                    }
                    /**
                     * case change email - enter code*/
                    else -> {
                        if (index > 0) {
                            (host as ChangeEmailVerifyFragment).codeEditTexts[index - 1].setText(null)
                            host.codeEditTexts[index - 1].requestFocus()
                        }
                    }
                }
            }
        }
        // Every path returns false, so the event is never consumed and the view still gets its
        // normal key handling.
        return false
    }
}
