/*
 * Runs the six-box verification-code step of sign-up. It shows the email from the navigation
 * arguments and chains the digit fields so that focus moves forward on input and back on
 * backspace. It hands the sixth digit, the resend button and the highlighted link text to
 * RegisterCodeAction instances, and initViews observes view-model LiveData with further instances.
 * When no flowId is passed, a code is requested as soon as the view is built. A countdown callback
 * enables the resend button, and onDestroyView cancels that countdown.
 */
package jp.co.evtalix.app.ui.auth

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentRegisterCodeBinding as RegisterCodeBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.addTextChangeListener
import jp.co.evtalix.app.ktx.setClickableSpan
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.launch

class RegisterCodeFragment : BaseBindingFragment<RegisterCodeBinding>() {

    override val bindingInflater: BindingInflater<RegisterCodeBinding>
        get() = RegisterCodeBinding::inflate

    val viewModel: VerifyCodeViewModel by viewModels()
    val navArgs: RegisterCodeFragmentArgs by navArgs()
    /**
     * Holds the six digit boxes in screen order, so index i is followed by i + 1; the list belongs
     * to the fragment and outlives each view.
     */
    val codeFields = mutableListOf<EditText>()
    val activityViewModel: RegisterViewModel by activityViewModels()

    override fun initViews() {
        // The verification result, the code-sent event, the request error and the busy flag, each
        // handled by its RegisterCodeAction.
        viewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserver(RegisterCodeAction(this, 2)))
        viewModel.successEvent.observe(viewLifecycleOwner, FunctionObserver(RegisterCodeAction(this, 3)))
        viewModel.keyboardEvent.observe(viewLifecycleOwner, FunctionObserver(RegisterCodeAction(this, 4)))
        viewModel.emailResult.observe(viewLifecycleOwner, FunctionObserver(RegisterCodeAction(this, 5)))
    }

    override fun onBindingCreated(view: View, binding: RegisterCodeBinding) {
        binding.email.text = navArgs.email
        // Clearing first matters when the view is recreated: otherwise six more fields would be
        // appended, and both index + 1 and codeFields[0] would point at views from the destroyed
        // layout.
        codeFields.clear()
        codeFields.add(binding.code1)
        codeFields.add(binding.code2)
        codeFields.add(binding.code3)
        codeFields.add(binding.code4)
        codeFields.add(binding.code5)
        codeFields.add(binding.code6)

        codeFields.forEachIndexed { index, editText ->
            if (index != codeFields.lastIndex) {
                // Only fields 0 to 4 get this listener, so typing into field 2 moves focus to
                // field 3; the last field gets its own listener below instead.
                editText.addTextChangeListener {
                    if (it.isNotEmpty()) {
                        codeFields[index + 1].requestFocus()
                    }
                }
            }
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Putting the caret after any existing digit makes a refocused field behave
                    // the same whether or not it already holds text.
                    editText.setSelection(editText.text.length)
                }
            }
            // Backspace on an empty field moves focus to the previous one
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                    editText.text.isEmpty() && index > 0
                ) {
                    codeFields[index - 1].requestFocus()
                    // Returning true consumes the key, while false lets the EditText delete its
                    // own character as usual. Only ACTION_DOWN is tested, so one press moves back
                    // just one field, e.g. an empty field 3 passes focus to field 2.
                    true
                } else {
                    false
                }
            }
        }

        // The sixth digit sends the whole code for verification.
        binding.code6.addTextChangeListener(RegisterCodeAction(this, 6))
        binding.resendAuthCode.setOnClickCallback(RegisterCodeAction(this, 7))
        binding.unfoldButton.setOnClickCallback {
            // The first description's visibility decides the new state for both descriptions, and
            // the button turns 180 degrees while they are shown.
            val unfold = !binding.sameEmailDescription1.isVisible
            binding.sameEmailDescription1.isVisible = unfold
            binding.sameEmailDescription2.isVisible = unfold
            binding.unfoldButton.rotation = if (unfold) 180f else 0f
        }
        if(navArgs.flowId.isEmpty()) {
            // With a non-empty flowId, no code is requested here.
            viewModel.viewModelScope.launch { viewModel.sendAuthCode(navArgs.email, false) }
        }

        with(this.binding) {
            // The same highlighted string is looked for in each of the three descriptions, and a
            // view that lacks it stays plain.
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

        AnalyticsHelper.startCountdown {
            this.binding.resendAuthCode.isEnabled = true
        }
    }


    /**
     * Colours the first match of the given string in the view's text and makes it clickable; if
     * indexOf returns -1, nothing is changed. The span gets a start and a length, so a match at
     * index 12 of a 4-character string gives start 12 and length 4.
     */
    private fun highlightEmailText(textView: TextView, email: String) {
        val text = textView.text.toString()
        val startIndex = text.indexOf(email)
        if (startIndex != -1) {
            val length = email.length
            textView.setClickableSpan(startIndex, length, ContextCompat.getColor(TheApp.instance, R.color.c_1e60b9)) {
                 RegisterCodeAction(this, 1)(it)
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, because the countdown callback writes to binding.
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
