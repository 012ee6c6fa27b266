/*
 * Sets up the step where a new password and its confirmation are entered, and enables the confirm
 * button only when both pass InputValidator. The confirmation field's verifier calls
 * validatePasswords, which checks the pair against the trimmed new password and passes its result
 * to updateConfirmButton. The new-password verification and the button click go to
 * ForgetPwdConfirmAction with selectors 0 and 1. The shared view model's results are observed
 * through ForgetPwdConfirmCallback.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import androidx.fragment.app.activityViewModels
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.utils.InputValidator
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.databinding.FragmentForgetPwdConfirmBinding as ForgetPwdConfirmBinding

class ForgetPwdConfirmFragment : BaseBindingFragment<ForgetPwdConfirmBinding>() {

    override val bindingInflater get(): BindingInflater<ForgetPwdConfirmBinding> {
        return ForgetPwdConfirmBindingInflater
    }

    override fun onBindingCreated(view: View, binding: ForgetPwdConfirmBinding) {
        applyWindowInsets(binding.root, binding.nestedScrollView)

        val hint1 = getString(R.string.hint_about_password_1)
        val hint2 = getString(R.string.hint_about_password_2)
        val hint3 = getString(R.string.hint_about_password_3)
        // Each hint gets its own bulleted line, giving three lines in the field's hint.
        val hint = " • $hint1\n • $hint2\n • $hint3"
        binding.etNewPwd.hint = hint
        // The action's result is cast to the Pair of validity and messages that setVerify expects.
        @Suppress("UNCHECKED_CAST")
        binding.etNewPwd.setVerify { ForgetPwdConfirmAction(binding, this, 0)(it) as Pair<Boolean, List<String>> }

        binding.etConfirmPwd.setVerify { confirm ->
            validatePasswords(confirm, true)
        }

        binding.confirm.setOnClickCallback { ForgetPwdConfirmAction(binding, this, 1)(it) }
    }

    /**
     * A non-null flag is used as given, while null means the field is validated again from its
     * current text. The confirmation is only checked once the new password is valid, so an invalid
     * new password disables the button whatever the confirmation holds.
     */
    fun updateConfirmButton(
        isNewPwdValid: Boolean? = null,
        isConfirmPwdValid: Boolean? = null
    ) {
        var validNewPwd = false
        if (isNewPwdValid != null) {
            validNewPwd = isNewPwdValid
        } else if (InputValidator.validateNewPassword(binding.etNewPwd.text.trim().toString()).first) {
            validNewPwd = true
        }
        var validNewPwdConfirm = false
        if (validNewPwd) {
            validNewPwdConfirm = isConfirmPwdValid
                ?: validatePasswords(binding.etConfirmPwd.text, false).first
        }

        binding.confirm.isEnabled = validNewPwd && validNewPwdConfirm
    }

    /**
     * When fromText is false nothing calls back into updateConfirmButton. This stops the loop that
     * would follow, since updateConfirmButton calls this method with false.
     */
    fun validatePasswords(
        confirmPwd: String,
        fromText: Boolean
    ): Pair<Boolean, List<String>> {
        val result = InputValidator.validateNewPasswordConfirm(
            binding.etNewPwd.text.trim().toString(),
            confirmPwd.trim().toString()
        )
        if (fromText) {
            updateConfirmButton(isConfirmPwdValid = result.first)
        }
        // A null message becomes an empty list and a message becomes a one-item list.
        return result.first to listOfNotNull(result.second)
    }

    val viewModel by activityViewModels<RegisterFormViewModel>()

    override fun initViews() {
        viewModel.submitResult.observe(
            viewLifecycleOwner,
            FunctionObserver(ForgetPwdConfirmCallback(this, 0))
        )

        viewModel.isAgreed.observe(
            viewLifecycleOwner,
            FunctionObserver(ForgetPwdConfirmCallback(this, 1))
        )

    }

}
