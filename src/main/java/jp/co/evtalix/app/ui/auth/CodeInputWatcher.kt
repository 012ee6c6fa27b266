/*
 * Acts as the text-change callback for one box of a multi-box code input. The type picks which
 * fragment the target is cast to and which list of fields it reads: 0 for forgot-password verify,
 * 1 for register code, and any other value for change-email verify. Focus then goes to the field
 * at index + 1 in that list.
 */
package jp.co.evtalix.app.ui.auth

import android.text.Editable
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.ui.mine.ChangeEmailVerifyFragment

// Moves focus to the next code field once a digit has been entered
class CodeInputWatcher(
    private val target: BaseBindingFragment<*>,
    private val index: Int,
    private val type: Int,
) : (Editable) -> Unit {
    override fun invoke(it: Editable) {
        // The target must really be the fragment that matches the type, or the cast throws
        // ClassCastException.
        when (type) {
            0 -> {
                val value = it.toString()
                // Only a length of exactly 1 advances focus, so clearing the box or pasting two or
                // more characters leaves focus where it is.
                if (value.isNotEmpty() && value.length == 1) {
                    (target as ForgetPwdVerifyFragment).codeInputs[index + 1].requestFocus()
                }
            }
            1 -> {
                val value = it.toString()
                if (value.isNotEmpty() && value.length == 1) {
                    (target as RegisterCodeFragment).codeFields[index + 1].requestFocus()
                }
            }
            else -> {
                val value = it.toString()
                if (value.isNotEmpty() && value.length == 1) {
                    (target as ChangeEmailVerifyFragment).codeEditTexts[index + 1].requestFocus()
                }
            }
        }
    }
}
