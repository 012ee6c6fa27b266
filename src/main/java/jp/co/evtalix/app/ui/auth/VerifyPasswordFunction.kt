/*
 * Checks the trimmed password field of RegisterEmailFragment against the password rules and
 * returns the verdict. It has the same shape as the email check, but on failure it sets the error
 * state through three field members instead of one.
 */
package jp.co.evtalix.app.ui.auth

import app.ui.binding.RegisterEmailBinding
import jp.co.evtalix.app.utils.InputValidator

class VerifyPasswordFunction(private val receiver: RegisterEmailFragment): (Boolean) -> Boolean {
    /**
     * @param required whether to show the errors when the password is invalid
     * */
    override fun invoke(required: Boolean): Boolean {
        val passwordInput = (receiver.binding!! as RegisterEmailBinding).password
        val (result, msg) = InputValidator.validatePasswordRules(passwordInput.text.trim().toString())
        if (result) {
            passwordInput.clearText()
        } else {
            if (required) {
                // A null message becomes an empty string. The error text, the hasError flag and
                // updateErrors are all set, so the field's error state matches in each place.
                passwordInput.errors = msg.orEmpty()
                passwordInput.hasError = true
                passwordInput.updateErrors(msg.orEmpty(), true)
            }
        }
        return result
    }
}
