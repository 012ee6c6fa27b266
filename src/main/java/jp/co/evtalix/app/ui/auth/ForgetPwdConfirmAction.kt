/*
 * Serves two callbacks of the forgotten-password confirmation screen, chosen by mode. Mode 0 takes
 * the new-password text, rechecks the confirmation field and sets the confirm button from the
 * validation result. Any other mode submits the trimmed new password through the fragment's view
 * model.
 */
package jp.co.evtalix.app.ui.auth

import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.databinding.FragmentForgetPwdConfirmBinding as ForgetPwdConfirmBinding
import jp.co.evtalix.app.utils.InputValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgetPwdConfirmAction(val holder: ForgetPwdConfirmBinding, val fragment: ForgetPwdConfirmFragment, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val c = fragment
        val b2 = holder
           when (mode) {
                // New password changed: revalidate the confirmation field and the confirm button
                0 -> {
                    val arr = p1 as String
                    val confirmPain = b2.etConfirmPwd
                    // The confirmation field is rechecked only once it has text, so an empty field
                    // shows no error while the new password is still being typed.
                    if (confirmPain.text.isNotEmpty()) {
                        val result = c.validatePasswords(confirmPain.text, false)
                        if (!result.first) {
                            confirmPain.setErrors(result.second, true)
                        } else {
                            confirmPain.setErrors(result.second, false)
                        }
                    }
                    // The text is trimmed before validation, and the returned Pair's first element
                    // enables or disables the confirm button.
                    val result = InputValidator.validateNewPassword(arr.trim())
                    c.updateConfirmButton(result.first)
                    return result
                }
                // Confirm button clicked: submit the new password
                else -> {
                    val password = b2.etNewPwd.text.trim().toString()
                    val viewModel = c.viewModel
                    // The request runs on the IO dispatcher inside viewModelScope, so it is tied
                    // to the view model's lifetime, not the fragment's.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.changePassword(password)
                    }
                    return Unit
                }
            }
    }
}
