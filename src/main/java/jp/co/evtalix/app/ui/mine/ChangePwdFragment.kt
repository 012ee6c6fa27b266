/*
 * Lets the user change a password through three fields: current, new and confirmation. Each
 * field's verifier checks its trimmed text with InputValidator and then recomputes the submit
 * button, which is enabled only while all three checks pass. Tapping the button goes to
 * PwdSubmitHandler, and any result emitted by the view model closes the screen.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import jp.co.evtalix.app.databinding.FragmentChangePwdBinding as ChangePwdBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.InputValidator

class ChangePwdFragment : BaseBindingFragment<ChangePwdBinding>() {

    val viewModel by viewModels<MineViewModel>()
    override val isForgetPwdConfirm: Boolean get() = true

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> ChangePwdBinding {
        return ChangePwdBindingInflater
    }

    override fun initViews() {
        //观察
        viewModel.message.observe(viewLifecycleOwner) { ChangePwdActions(this, 2).invoke(it) }
        viewModel.loading.observe(viewLifecycleOwner) { ChangePwdActions(this, 1).invoke(it) }
        // Any emitted result, whatever its value, navigates back by triggering the activity's back
        // press.
        viewModel.result.observe(viewLifecycleOwner) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onBindingCreated(
        view: View,
        binding: ChangePwdBinding
    ) {
        activity?.let {
            it.hideKeyboard(binding.root)
        }
        applyWindowInsets(binding.root,binding.nestedScrollView)
        binding.currentPwd.setVerify { validatePasswordFormat(it, true) }
        // 准备数据
        val guide1 = getString(R.string.hint_about_password_1)
        val guide2 = getString(R.string.hint_about_password_2)
        val guide3 = getString(R.string.hint_about_password_3)
        // Builds a three-line bulleted hint from the string resources and shows it in the
        // new-password field.
        val hint = " • $guide1\n • $guide2\n • $guide3"

        // 绑定
        binding.newPwd.run {
            this.hint = hint
            setVerify { password ->
                val result = InputValidator.validateNewPassword(password.trim())
                updateSubmitButton(newValid = result.first)
                @Suppress("UNCHECKED_CAST")
                (result.first to result.second as List<String>)
            }
        }

        binding.confirmPwd.setVerify { checkPasswordMatch(it, true) }
        binding.confirm.setOnClickCallback {
            PwdSubmitHandler(binding, this, 1).invoke(it)
        }
    }

    /**
     * Compares the given confirmation with the current new-password text, both trimmed, so new
     * "abc1" and confirmation " abc1 " match.
     */
    fun checkPasswordMatch(password: String, isUpdate: Boolean): Pair<Boolean, List<String>> {
        val result = InputValidator.validateNewPasswordConfirm(
            binding.newPwd.text.toString().trim(),
            password.trim()
        )

        if (isUpdate) {
            updateSubmitButton(matchValid = result.first)
        }

        return Pair(result.first, listOf(result.second))
    }

    /**
     * A null argument means that field's validity is re-read from its current text with isUpdate
     * false, which keeps the validators from calling back into this method. The field that just
     * changed passes its fresh result instead.
     */
    fun updateSubmitButton(formatValid: Boolean? = null, newValid: Boolean? = null, matchValid: Boolean? = null) {
        val currentFormatValid = formatValid ?: binding.currentPwd.text.toString().trim()
            .let { validatePasswordFormat(it, false).first }
        val currentNewValid = newValid ?: binding.newPwd.text.toString().trim()
            .let {
                InputValidator.validateNewPassword(it.trim()).first
            }
        val currentMatchValid = matchValid ?: binding.confirmPwd.text.toString().trim()
            .let { checkPasswordMatch(it, false).first }

        // 三者都必须合法，保存按钮可用
        binding.confirm.isEnabled = currentFormatValid && currentNewValid && currentMatchValid
    }

    fun validatePasswordFormat(password: String, isUpdate: Boolean): Pair<Boolean, List<String>> {

        val result = InputValidator.validatePasswordRules(password.trim())
        if(isUpdate) {
            updateSubmitButton(formatValid = result.first)
        }

        // A null message list becomes empty, so the verifier always receives a list.
        return result.first to result.second.orEmpty()
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, not only the first time the screen is shown.
        AnalyticsLogger.logScreenView("パスワードの変更", "mypage")
    }
}
