/*
 * Handles three events on the forgot-password screen: e-mail text edits, the send-button press,
 * and the result of sending the code. One class serves all three, and the kind constructor value
 * picks which lambda invoke runs, casting the untyped argument to that handler's input. Every
 * handler reads fragment.binding with !!, so it must run only while the fragment's view binding
 * exists. A press launches SendVerifyCodeCoroutine in the view model's scope. A success navigates
 * on with the entered e-mail, and a failure may show a once-per-minute limit dialog.
 */
package jp.co.evtalix.app.ui.auth

import android.text.Editable
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.network.error.ApiException
import app.ui.binding.FragmentForgetPwdBinding
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.InputValidator
import kotlinx.coroutines.launch

/**
 * Handlers for Forget Password Screen. kind picks the handler: 0 the e-mail text, 1 the send
 * button, any other the send result.
 */
class ForgetPwdHandler(private val fragment: ForgetPwdFragment, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // An argument of the wrong type for the chosen kind fails the cast with
        // ClassCastException.
        when (kind) {
            0 -> onEmailChange()(p1 as CharSequence)
            1 -> onSendAuthCodePressed()(p1 as View)
            else -> onSendAuthCodeResponse()(p1 as Pair<Boolean?, ApiException?>)
        }
    }

    // Email Checker
    fun onEmailChange(): (CharSequence) -> Unit =
        { input ->
            val result = InputValidator.validateEmail(input.toString().trim())
            val binding = fragment.binding as FragmentForgetPwdBinding?
            binding!!.emailAddress.apply {
                // result.first is the validity flag; a valid address calls clearText, an invalid
                // one shows the validator's message from result.second.
                if (result.first) { // check result
                    clearText()
                } else {
                    setErrorMessage(result.second)
                }
            }
            val binding2 = fragment.binding as FragmentForgetPwdBinding?
            binding2!!.sendAuthCode.isEnabled = result.first
        }

    // Send Auth Code Button Listener
    fun onSendAuthCodePressed(): (View) -> Unit = {
        val binding = fragment.binding as FragmentForgetPwdBinding?
        val email = binding!!.emailAddress.text.trim()
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { SendVerifyCodeCoroutine(viewModel, email)() }
    }

    // Send Auth Code Response Listener
    fun onSendAuthCodeResponse(): (Pair<Boolean?, ApiException?>) -> Unit = { pair ->
        when {
            // If pair.first is null, neither branch matches and the result is ignored.
            pair.first == true -> {
                // emailError is reset to (null, null) before navigating, and the typed e-mail text
                // is passed to the verify screen.
                fragment.viewModel.emailError.postValue(Pair(null, null))
                fragment.findNavController().navigate(
                    ForgetPwdToVerifyDirections(
                        (fragment.binding as FragmentForgetPwdBinding?)!!.emailAddress.text
                    )
                )
            }
            // A failure also resets emailError to (null, null) before the response code is
            // checked.
            pair.first == false -> {
                fragment.viewModel.emailError.postValue(Pair(null, null))
                // The codes are compared as strings, so the enum's numeric code is converted with
                // toString to match the exception's code.
                if (pair.second?.code == RespCode.ONLY_SENT_ONCE_PER_MINUTE.code.toString()) {
                    // The dialog callback is empty, so nothing follows its dismissal.
                    AnalyticsHelper.showVerifyCodeLimitDialog(fragment.childFragmentManager) {}
                }
            }
        }
    }
}
