/*
 * Runs the email sign-up form. It maps the email, password and confirmation fields to check
 * functions, then uses them to enable or disable the send-code button. initViews observes the
 * resend and register results of the fragment-scoped VerifyCodeViewModel, while RegisterViewModel
 * is shared with the host activity. The password hints are joined into one bulleted text.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.ui.binding.RegisterEmailBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.InputValidator

/**
 * メールアドレス登録のために利用、注册邮箱
 */
class RegisterEmailFragment : BaseBindingFragment<RegisterEmailBinding>() {

    val emailViewModel: RegisterViewModel by activityViewModels()
    val registerViewModel: VerifyCodeViewModel by viewModels()
    /**
     * Each function takes showError and returns whether its field passes. This is lateinit, so
     * updateSendButton throws if called before onBindingCreated fills it.
     */
    private lateinit var verifyMap: Map<View, (showError: Boolean) -> Boolean>
    var verified: Boolean = false

    override val bindingInflater get() = RegisterEmailBindingInflater

    override fun initViews() {
        registerViewModel.resendResult.observe(viewLifecycleOwner, FunctionObserver(RegisterEmailHandler(this, 0)))
        registerViewModel.registerResult.observe(viewLifecycleOwner, FunctionObserver(RegisterEmailHandler(this, 1)))
    }

    override val isForgetPwdConfirm: Boolean get() {
        return true
    }

    override fun onBindingCreated(view: View, binding: RegisterEmailBinding) {
        binding as RegisterEmailBinding
        val emailEdit = binding.emailAddress
        val pwdEdit = binding.password
        val confirmEdit = binding.passwordConfirm
        verifyMap = mapOf(
            emailEdit to VerifyEmailFunction(this),
            pwdEdit to VerifyPasswordFunction(this),
            confirmEdit to VerifyPasswordConfirmFunction(this),
        )
        emailEdit.setTextChangedListener(RegisterEmailCallback(binding, this, 0))
        // Only the first item lacks a leading newline, so the three hints show as three bulleted
        // lines.
        val s1 = " • " + getString(R.string.hint_about_password_1)
        val s2 = "\n • " + getString(R.string.hint_about_password_2)
        val s3 = "\n • " + getString(R.string.hint_about_password_3)
        binding.hintAboutPassword.text = s1 + s2 + s3
        binding.showPassword.setOnClickListener {
            pwdEdit.toggleVisible()
        }
        binding.showPasswordConfirm.setOnClickListener {
            confirmEdit.toggleVisible()
        }
        pwdEdit.setTextChangedListener { ActionHandler(this, 2, binding, binding)(it) }
        confirmEdit.setTextChangedListener(RegisterEmailCallback(this, binding))
        binding.sendAuthCode.setOnClickCallback(RegisterEmailCallback(binding, this, 2))
    }

    fun updateSendButton(view: View? = null) {
        // The given field is checked with errors shown. A null or unmapped view finds no function,
        // so the button is disabled without checking any other field.
        var enable = verifyMap[view]?.invoke(true) ?: false
        if (enable) {
            // The other fields are checked silently and the loop stops at the first failure. For
            // example, if the email passes and the password fails, the confirmation is never
            // checked.
            for ((it, function) in verifyMap) {
                if (it == view) continue
                enable = function.invoke(false)
                if (!enable) break
            }
        }
        // binding!! throws if this runs after the view binding is gone.
        binding!!.sendAuthCode.isEnabled = enable
    }

    fun validateEmails(clear: Boolean): Boolean {
        val confirmEdit = binding!!.passwordConfirm
        val pwd = binding!!.password.text.trim().toString()
        val confirm = confirmEdit.text.trim().toString()
        // Both values are trimmed before comparison, so surrounding spaces are ignored.
        val validatePasswordConfirm = InputValidator.validatePasswordConfirm(pwd, confirm)
        // On a pass, clearText is called on the confirmation field. On a fail, the error text is
        // shown only when clear is true.
        if (validatePasswordConfirm.first) {
            confirmEdit.clearText()
        } else {
            if (clear) {
                confirmEdit.setErrorMessage(validatePasswordConfirm.second)
            }
        }
        return validatePasswordConfirm.first
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view each time the fragment resumes, including returns from the
        // background.
        AnalyticsLogger.logScreenView("新規会員登録 - メール認証", "login_signup")
    }

}
