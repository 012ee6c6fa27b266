package jp.co.evtalix.app.ui.auth

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentRegisterCodeBinding as RegisterCodeBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.onSafeClick
import jp.co.evtalix.app.ktx.onTextChange
import jp.co.evtalix.app.ktx.setClickableSpan
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.ktx.showToast
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.AnalyticsLogger

/**
 * Six single-digit code fields. Once the code is accepted, this navigates to the profile step with
 * the email, the flowId and the code.
 */
class RegisterCodeFragment : BaseBindingFragment<RegisterCodeBinding>() {

    override val bindingInflater: BindingInflater<RegisterCodeBinding>
        get() = RegisterCodeBinding::inflate

    private val viewModel: VerifyCodeViewModel by viewModels()
    private val navArgs: RegisterCodeFragmentArgs by navArgs()
    private val codeFields = mutableListOf<EditText>()
    private val activityViewModel: RegisterViewModel by activityViewModels()

    override fun initViews() {
        viewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserver {
            binding.root.showToast(it)
            // Only this exact message is logged as auth_code_error. Any other text is only shown
            // as a toast, so rewording the message silently stops the event.
            if (it == "この認証コードは無効です") {
                AnalyticsHelper.logRegisterEvent("email_code_input", "auth_code_error", 
                    hashMapOf("error" to it))
            }
        })
        viewModel.successEvent.observe(viewLifecycleOwner, FunctionObserver {
            AnalyticsHelper.logRegisterEvent("email_code_input", "auth_code_success")
            navigate(RegisterCodeFragmentDirections.actionRegisterCodeFragmentToRegisterProfileFragment(
                email = navArgs.email,
                flowId = navArgs.flowId,
                code = viewModel.getCode()
            ))
        })
        viewModel.keyboardEvent.observe(viewLifecycleOwner, FunctionObserver {
            activity?.hideKeyboard()
        })
        viewModel.emailResult.observe(viewLifecycleOwner, FunctionObserver {
            when (it) {
                is EmailResult -> {
                    AnalyticsHelper.logRegisterEvent("email_sent", "auth_email_success", 
                        hashMapOf("id" to it.flowId))
                }
                is EmailErrorResult -> {
                    AnalyticsHelper.logRegisterEvent("email_sent", it.analyticsName, 
                        hashMapOf("error" to it.error))
                    binding.root.showToast(it.error)
                }
            }
        })
    }

    override fun onBindingCreated(view: View, binding: RegisterCodeBinding) {
        binding.email.text = navArgs.email
        // codeFields outlives the view but this runs on every view creation. Without clearing, a
        // recreated view would append six more fields and the indices would hit stale views.
        codeFields.clear()
        codeFields.add(binding.code1)
        codeFields.add(binding.code2)
        codeFields.add(binding.code3)
        codeFields.add(binding.code4)
        codeFields.add(binding.code5)
        codeFields.add(binding.code6)

        // The last field gets no listener here because there is no next field to advance to. Its
        // text change is handled further down.
        codeFields.forEachIndexed { index, editText ->
            if (index != codeFields.lastIndex) {
                editText.onTextChange {
                    // Focus advances only when a digit was entered, so deleting a digit leaves
                    // focus in place.
                    if (it.isNotEmpty()) {
                        codeFields[index + 1].requestFocus()
                    }
                    // The button state is re-checked against all six fields joined, e.g. "12"
                    // while only two are filled.
                    viewModel.validateButton(codeFields.joinToString("") { field -> field.text.toString() })
                }
            }
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The cursor is put after any existing digit, so typing in a refocused field
                    // appends rather than inserting before it.
                    editText.setSelection(editText.text.length)
                }
            }
            // Backspace on an empty field moves focus to the previous one
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                    editText.text.isEmpty() && index > 0
                ) {
                    codeFields[index - 1].requestFocus()
                    // Returning true consumes the delete. Returning false lets normal deletion run
                    // in a non-empty field or in the first field.
                    true
                } else {
                    false
                }
            }
        }

        binding.code6.onTextChange {
            viewModel.validateButton(it)
        }
        binding.resendAuthCode.onSafeClick { viewModel.requestAuthCode(navArgs.email) }
        binding.unfoldButton.onSafeClick {
            // Both descriptions follow the first one's visibility, and the arrow turns 180 degrees
            // while they are open.
            val unfold = !binding.sameEmailDescription1.isVisible
            binding.sameEmailDescription1.isVisible = unfold
            binding.sameEmailDescription2.isVisible = unfold
            binding.unfoldButton.rotation = if (unfold) 180f else 0f
        }
        // A code is requested on entry only when no flowId was passed in.
        if(navArgs.flowId.isEmpty()) {
            viewModel.requestAuthCode(navArgs.email)
        }

        with(this.binding) {
            val hightLightStr = getString(R.string.this_place)
            highlightEmailText(emailHasBeenRegisteredDescription, hightLightStr)
            highlightEmailText(junkMailDescription, hightLightStr)
            highlightEmailText(notRecommendedDescription, hightLightStr)

            var stringTemp = ""
            stringTemp += getString(R.string.the_situation_of_same_email_description_1)
            sameEmailDescription1.text = stringTemp
            stringTemp = ""
            stringTemp += getString(R.string.the_situation_of_same_email_description_2)
            sameEmailDescription2.text = stringTemp
        }

        // The resend button is re-enabled when the countdown ends. The job is cancelled in
        // onDestroyView, so this callback cannot reach a destroyed binding.
        AnalyticsHelper.startCountdown {
            this.binding.resendAuthCode.isEnabled = true
        }
    }


    private fun highlightEmailText(textView: TextView, email: String) {
        val text = textView.text.toString()
        val startIndex = text.indexOf(email)
        // indexOf gives -1 when the text is absent, and then nothing is made clickable. Only the
        // first occurrence gets the span.
        if (startIndex != -1) {
            val length = email.length
            textView.setClickableSpan(startIndex, length, ContextCompat.getColor(TheApp.instance, R.color.c_1e60b9)) {
                 AnalyticsHelper.logRegisterEvent("email_alert_tap")
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled before super so the countdown cannot fire into the torn-down view.
        AnalyticsHelper.countdownJob?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("新規会員登録 - 認証コード", "login_signup")
        
        // Auto-focus to first input if all fields are empty
        if (codeFields.joinToString("") { it.text.toString() }.isEmpty()) {
            codeFields[0].requestFocus()
            requireContext().showKeyboard(codeFields[0])
        }
    }
}
