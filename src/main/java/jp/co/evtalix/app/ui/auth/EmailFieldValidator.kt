/*
 * Checks the login email field and returns whether the trimmed text passes. When `showError` is
 * set, it also clears or shows the field's error.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.R
import jp.co.evtalix.app.utils.InputValidator
import app.ui.binding.FragmentLoginBinding

class EmailFieldValidator(private val fragment: LoginFragment) {

  operator fun invoke(showError: Boolean): Boolean {
    val binding = fragment.binding!! as FragmentLoginBinding
    with(binding.email) {
      val rawValue = text.trim().toString()
      // Blank input is rejected here with the identifier prompt. Otherwise `InputValidator`
      // returns a pair of a pass flag and a message.
      val result = if(rawValue.isBlank()) false to getResourceString(R.string.error_please_input_identifier)
                      else InputValidator.validateEmail(rawValue)
      if(showError) if(result.first) clearText() else setErrorMessage(result.second)
      return result.first
    }
  }
}
