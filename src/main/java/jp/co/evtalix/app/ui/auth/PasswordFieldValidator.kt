/*
 * Checks the login password against `InputValidator`'s password rules and returns the pass flag.
 * When `showError` is set, it clears the field or sets its error list.
 */
package jp.co.evtalix.app.ui.auth

import app.ui.binding.FragmentLoginBinding
import jp.co.evtalix.app.utils.InputValidator

class PasswordFieldValidator(private val fragment: LoginFragment){

    operator fun invoke(showError: Boolean): Boolean{
        val binding = fragment.binding!! as FragmentLoginBinding
        with(binding.password){
           val result = InputValidator.validatePasswordRules(text.trim().toString())
           if(showError) if(result.first) clearText()else {
                // A null error list becomes empty, and the same list is both stored on the field
                // and passed to `updateErrors`.
                errors = result.second.orEmpty()
                hasError = true
                updateErrors(result.second.orEmpty(), true)
            }
           return result.first
        }
    }
}
