/*
 * Handles the login form's callbacks, and kind picks the action. Kind 0 refreshes the login button
 * after the email text changes, and kind 1 hides the keyboard and then either closes the activity
 * or logs in anonymously. Any other kind reads the email and password and starts a login
 * coroutine.
 */
package jp.co.evtalix.app.ui.auth

import android.text.Editable
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.binding.FragmentLoginBinding
import jp.co.evtalix.app.ktx.hideKeyboard
import kotlinx.coroutines.launch

class LoginFormHandler(
    private val fragment: LoginFragment,
    private val binding: FragmentLoginBinding,
    private val kind: Int
) : Function1<Any?, kotlin.Unit> {

    /**
     * This constructor fixes kind at 2, so such instances always take the login submit branch.
     */
    constructor(binding: FragmentLoginBinding, fragment: LoginFragment) : this(fragment, binding, 2)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as CharSequence
                fragment.updateLoginButton(binding.email)
            }

            1 -> {
                p1 as View
                fragment.activity?.hideKeyboard(binding.close, null)

                val isIn = fragment.isInLoginRegisterActivity()
                if (isIn) {
                    fragment.activity?.finish()
                } else {
                    fragment.loginAnonymously()
                }
            }

            else -> {
                p1 as View
                val viewModel = fragment.loginViewModel
                // Both fields are trimmed before conversion, so leading and trailing whitespace
                // never reaches the login call.
                val email = binding.email.text.trim().toString()
                val pwd = binding.password.text.trim().toString()
                // The coroutine runs in the view model's scope rather than the fragment's, so it
                // belongs to the view model.
                viewModel.viewModelScope.launch {
                    LoginCoroutine(viewModel, email, pwd)
                }
            }
        }
    }
}
