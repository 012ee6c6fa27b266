/*
 * Validates the trimmed email field of RegisterEmailFragment and returns the validator's verdict.
 * A valid value calls clearText() on the field; an invalid one shows the message only when
 * required is true.
 */
package jp.co.evtalix.app.ui.auth

import app.ui.binding.RegisterEmailBinding
import jp.co.evtalix.app.utils.InputValidator

class VerifyEmailFunction(private val receiver: RegisterEmailFragment): (Boolean) -> Boolean {
    override fun invoke(required: Boolean): Boolean {
        val emailInput = (receiver.binding!! as RegisterEmailBinding).emailAddress
        val (result, message) = InputValidator.validateEmail(emailInput.text.trim().toString())
        if (result) {
            emailInput.clearText()
        } else {
            // With required false, an invalid value returns false and leaves the field untouched.
            if (required) {
                emailInput.setErrorMessage(message)
            }
        }

        return result
    }
}
