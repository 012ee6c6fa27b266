/*
 * Handles three kinds of change-email events, chosen by the selector given at construction. Text
 * changes validate the typed address and enable or disable the send button. A tap starts the
 * update in the view model's scope on the IO dispatcher. A result pair either moves on to
 * verification or shows an error, and the empty pair posted back afterwards keeps a consumed
 * result from being handled again.
 */
package jp.co.evtalix.app.ui.mine

import android.text.Editable
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.InputValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.error.ApiException

class ChangeEmailHandler(
    private val f: ChangeEmailFragment,
    private val clz: Int // 0 - textChange | 1 - done | 2 - emailSent
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (clz) {
            // The cast throws if the value is of another type, so each instance must be wired only
            // to its matching event source.
            0 -> (value as Editable).userEmailInput()
            1 -> {
                value as View
                f.userEmailSubmit()
            }
            else -> {
                val (result, apiException) = value as Pair<*, *>
                f.onSendEmailResult(result as Boolean?, apiException as ApiException?)
            }
        }
    }

    private fun Editable.userEmailInput() {
        val email = toString()
        // The trimmed text is validated; the pair's first element says whether it is valid and its
        // second holds the message shown when it is not.
        val result = InputValidator.validateEmail(email.trim())
        with(f.binding) {
            with(emailEdit) {
                if (result.first) {
                    clearText()
                } else {
                    setErrorMessage(result.second)
                }
            }
            sendAuthCode.isEnabled = result.first
        }
    }

    private fun ChangeEmailFragment.userEmailSubmit() {
        val email = binding.emailEdit.text.trim()
        viewModel.run {
            viewModelScope.launch(Dispatchers.IO) {
                UpdateEmailContinuation(viewModel, email)
            }
        }
    }

    private fun ChangeEmailFragment.onSendEmailResult(result: Boolean?, apiException: ApiException?) {
        // A null result is ignored entirely, skipping the reset below, so the posted empty pair
        // does not loop back.
        result?.let { b ->
            if (b) {
                val direction = ActionChangeEmailToChangeEmailVerify(binding.emailEdit.text)
                findNavController().navigate(direction)
            } else {
                when (apiException?.code) {
                    RespCode.SAME_IDENTIFIER.code.toString() -> {
                        binding.emailEdit.setErrorMessage(getString(R.string.error_email_has_been_registered))
                    }
                    RespCode.ONLY_SENT_ONCE_PER_MINUTE.code.toString() -> {
                        AnalyticsHelper.showVerifyCodeLimitDialog(childFragmentManager) {}
                    }
                    else -> {
                        // Unrecognised errors show a dialog only when there is a message;
                        // otherwise the failure passes silently.
                        if (!apiException?.errorMsg.isNullOrEmpty()) {
                            com.bumptech.glide.AppHelpers.showErrorDialog(childFragmentManager, apiException?.errorMsg ?: "")
                        }
                    }
                }
            }
            viewModel.content.postValue(Pair(null, null))
        }
    }
}
