package jp.co.evtalix.app.ui.auth

import android.text.Editable
import android.view.View
import androidx.navigation.fragment.findNavController
import app.network.error.ApiException
import app.ui.binding.FragmentForgetPwdBinding
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory
import jp.co.evtalix.app.utils.InputValidator
import jp.co.evtalix.app.utils.showVerifyCodeLimitDialog

/**
 * Handlers for Forget Password Screen
 */
class ForgetPwdHandler(private val fragment: ForgetPwdFragment) {

    // Email Checker
    fun onEmailChange(): (Editable) -> Unit =
        { input ->
            val result = InputValidator.validateEmail(input.toString().trim())
            val binding = fragment.binding as FragmentForgetPwdBinding?
            binding!!.emailAddress.apply {
                // result.first is the validity flag. result.second is the message shown when it is
                // false. The send button below follows the same flag, so it is enabled only while
                // the trimmed email passes validation.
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
        fragment.viewModel.value.sendEmailVerifyCode(email)
    }

    // Send Auth Code Response Listener
    fun onSendAuthCodeResponse(): (Pair<Boolean?, ApiException?>) -> Unit = { pair ->
        when {
            // A null result matches neither branch, so nothing happens.
            pair.first == true -> {
                // The email error is reset to (null, null) on both success and failure before any
                // other action.
                fragment.viewModel.value.emailError.postValue(Pair(null, null))
                fragment.findNavController().navigate(
                    ForgetPwdToVerifyDirections(
                        (fragment.binding as FragmentForgetPwdBinding?)!!.emailAddress.text
                    )
                )
            }
            pair.first == false -> {
                fragment.viewModel.value.emailError.postValue(Pair(null, null))
                // Only the once-per-minute response code opens the limit dialog, and other
                // failures get no further handling here. The enum code is converted with toString
                // because the exception code is compared as a string.
                if (pair.second?.code == RespCode.ONLY_SENT_ONCE_PER_MINUTE.code.toString()) {
                    fragment.childFragmentManager.showVerifyCodeLimitDialog(
                        CouponAdapterFactory(28)
                    )
                }
            }
        }
    }
}
