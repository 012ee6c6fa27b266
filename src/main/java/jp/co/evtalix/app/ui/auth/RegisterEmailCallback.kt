/*
 * Serves as one listener object for three events on the register-email screen, chosen by mode.
 * Mode 0 handles email text changes, mode 1 password-confirm text changes, and any other value the
 * submit click. Each branch casts the argument to the type its event delivers and works through
 * the fragment's state and view model.
 */
package jp.co.evtalix.app.ui.auth

import android.text.Editable
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.binding.RegisterEmailBinding
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import kotlinx.coroutines.launch

class RegisterEmailCallback(public val binding: RegisterEmailBinding, public val fragment: RegisterEmailFragment, public val mode: Int) : (Any?) -> Unit {
    /**
     * This form fixes mode 1 and takes the fragment first.
     */
    constructor(fragment: RegisterEmailFragment, binding: RegisterEmailBinding) : this(binding, fragment, 1) {

    }
    override public fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                arg as CharSequence
                with(binding) {
                    tryLogin.visibility = View.GONE
                    with(fragment) {
                        updateSendButton(this@RegisterEmailCallback.binding.emailAddress)
                    }
                }
            }
            1 -> {
                arg as CharSequence
                with(fragment) {
                    val keepState: TitleErrorEdit = this@RegisterEmailCallback.binding.passwordConfirm
                    // The verified flag suppresses one send-button update: when it is set, it is
                    // cleared and this change is skipped, so the next change updates again.
                    if (verified) {
                        verified = false
                    } else {
                        keepState.let { editText: TitleErrorEdit ->
                            updateSendButton(editText)
                        }
                    }
                }
            }
            else -> {
                arg as View
                with(fragment) {
                    // Both fields are trimmed before use, so surrounding spaces never reach
                    // RegisterCoroutine.
                    val emailStr: String = this@RegisterEmailCallback.binding.emailAddress.text.trim().toString()
                    val passStr: String = this@RegisterEmailCallback.binding.passwordConfirm.text.trim().toString()
                    registerViewModel.let { viewModel: VerifyCodeViewModel ->
                        viewModel.viewModelScope.launch {
                            RegisterCoroutine(viewModel, emailStr, passStr).run()
                        }
                    }
                }
            }
        }
    }
}
