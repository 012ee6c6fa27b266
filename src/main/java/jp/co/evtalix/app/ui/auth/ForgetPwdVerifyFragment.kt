/*
 * Runs the verification-code step. It shows the e-mail from the navigation arguments and wires six
 * one-character code fields so that typing moves the focus forward. The last field's text changes,
 * resend clicks, backspace keys and view-model events all go to callback objects picked by a
 * number. A countdown is started through AnalyticsHelper when the view is bound and cancelled in
 * onDestroyView. onResume focuses the first field only while every field is empty.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import jp.co.evtalix.app.TheApp as AppContextProvider
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.addTextChangeListener
import jp.co.evtalix.app.ktx.setClickableSpan
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.databinding.FragmentForgetPwdVerifyBinding as ForgetPwdVerifyBinding

class ForgetPwdVerifyFragment : BaseBindingFragment<ForgetPwdVerifyBinding>() {

    override val bindingInflater get(): BindingInflater<ForgetPwdVerifyBinding> {
        return ForgetPwdVerifyBindingInflater
    }

    val args: ForgetPwdEmailState by navArgs()

    /**
     * Holds the code fields in screen order, and the focus advance and the backspace listener
     * depend on that index order.
     */
    val codeInputs = arrayListOf<EditText>()

    override fun onBindingCreated(view: View, binding: ForgetPwdVerifyBinding) {
        binding.tvEmail.setText(args.email)
        // The list is cleared first so that a recreated view does not leave old views in front of
        // the new six.
        codeInputs.clear()
        codeInputs.add(binding.code1)
        codeInputs.add(binding.code2)
        codeInputs.add(binding.code3)
        codeInputs.add(binding.code4)
        codeInputs.add(binding.code5)
        codeInputs.add(binding.code6)
        // The last field gets no advance listener, because for index 5 there is no codeInputs[6]
        // to move to.
        codeInputs.forEachIndexed { index, it ->
            if (index != codeInputs.size - 1) {
                it.addTextChangeListener {
                    // Only a length of exactly 1 moves on. For example, typing "4" into code2
                    // focuses code3, while clearing a field leaves the focus where it is.
                    if (it.length == 1) {
                        codeInputs[index + 1].requestFocus()
                        requireContext().showKeyboard(codeInputs[index + 1])
                    }
                }
            }

            it.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    (v as? EditText)?.text?.also { it1 -> v.setSelection(it1.length) }
                }
            }
            // Each field's key listener is given the field and its index, so it can relate that
            // field to its neighbours in codeInputs.
            it.setOnKeyListener(OtpBackspaceKeyListener(it, index, this, 0))
        }


        binding.code6.addTextChangeListener(ForgetPwdVerifyCallback(this, 2))

        binding.resendButton.setOnClickCallback(ForgetPwdVerifyCallback(this, 3))

        binding.unfoldButton.setOnClickCallback {
            // Both help texts follow the first one's visibility, and the arrow turns while open.
            val unfold = !binding.tvHelpWhenNoEmail2.isVisible
            binding.tvHelpWhenNoEmail2.isVisible = unfold
            binding.tvHelpWhenNoEmail3.isVisible = unfold
            binding.unfoldButton.rotation = if (unfold) 180f else 0f
        }

        setLinkText(binding.junkMailDescription, getString(R.string.this_place),
            "https://www.shop.example/store/app/customer/customer_sendpassword/")

        setLinkText(binding.notRecommendedDescription, getString(R.string.this_place),
            "https://www.shop.example/store/app/guide/guide_environment/")

        binding.tvHelpWhenNoEmail2.text = "" + getString(R.string.the_situation_of_same_email_description_1)
        binding.tvHelpWhenNoEmail3.text = "" + getString(R.string.the_situation_of_same_email_description_2)

        AnalyticsHelper.startCountdown(ForgetPwdVerifyCallback(this, 1))

    }

    /**
     * Finds the first place text occurs in the view's current text and makes that many characters
     * clickable and coloured, opening target in a custom tab. If text is not found, indexOf gives
     * -1 and the view is left unchanged.
     */
    fun setLinkText(view: TextView, text: String, target: String) {
        val startIndex = view.text.toString().indexOf(text)
        if (startIndex != -1) {
            val linkLength = text.length
            view.setClickableSpan(
                startIndex,
                linkLength,
                ContextCompat.getColor(AppContextProvider.getContext(), R.color.c_1e60b9),
                { context?.let { DeeplinkManager.openCustomTab(it, target) } }
            )
        }
    }

    override fun onDestroyView() {
        // The job may be null, and cancelling it here keeps the countdown from running past the
        // view's lifetime.
        AnalyticsHelper.countdownJob?.cancel()
        super.onDestroyView()
    }

    val viewModel by activityViewModels<RegisterFormViewModel>()

    override fun initViews() {
        viewModel.isAgreed.observe(
            viewLifecycleOwner,
            FunctionObserver(ForgetPwdVerifyCallback(this, 4))
        )
        viewModel.passwordError.observe(
            viewLifecycleOwner,
            FunctionObserver(ForgetPwdVerifyCallback(this, 5))
        )
        viewModel.emailError.observe(
            viewLifecycleOwner,
            FunctionObserver(ForgetPwdVerifyCallback(this, 0))
        )

    }

    override fun onResume() {
        super.onResume()
        // Focus the first code field while no code has been entered yet
        codeInputs.joinToString("") {
            it.text
        }.let {
            if (it.isEmpty()) {
                codeInputs[0].requestFocus()
                requireContext().showKeyboard(codeInputs[0])
            }
        }
    }

}
