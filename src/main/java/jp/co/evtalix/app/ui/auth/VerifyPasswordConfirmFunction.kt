/*
 * Wraps RegisterEmailFragment.validateEmails as a (Boolean) -> Boolean function and passes
 * required through unchanged.
 */
package jp.co.evtalix.app.ui.auth

class VerifyPasswordConfirmFunction(private val receiver: RegisterEmailFragment): (Boolean) -> Boolean {
    override fun invoke(required: Boolean): Boolean {
        return receiver.validateEmails(required)
    }
}
