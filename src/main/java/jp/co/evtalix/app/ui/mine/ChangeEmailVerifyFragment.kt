/*
 * Drives a screen where the user enters a code, split across six fields, for a new email address.
 * The binding callback fills the address field from navigation arguments and copies it into the
 * view model's query. It then wires the six fields into a list with watchers and key and focus
 * listeners, sets clickable help links and starts a countdown. initViews observes the view model's
 * loading, event and content streams. onResume reads the list to focus the first field when
 * nothing is entered, and onDestroyView cancels the countdown and empties the list.
 */
package jp.co.evtalix.app.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import jp.co.evtalix.app.TheApp as AppContextProvider
import app.callbacks.SwitchLambda
import jp.co.evtalix.app.databinding.FragmentChangeEmailVerifyBinding as AuthCodeViewHolder
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ktx.addTextChangeListener
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.setClickableSpan
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.ui.auth.CodeInputWatcher
import jp.co.evtalix.app.ui.auth.OtpBackspaceKeyListener
import jp.co.evtalix.app.ui.auth.OtpFocusChangeListener
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.AnalyticsLogger

class ChangeEmailVerifyFragment : BaseBindingFragment<AuthCodeViewHolder>() {
    override val bindingInflater get() = ChangeEmailVerifyBindingInflater

    val viewModel: UserProfileViewModel by viewModels()
    private val args: ChangeEmailVerifyFragmentArgs by navArgs()
    /**
     * Holds the six code fields in order; each position matches the index passed to that field's
     * watcher and key listener, and onResume reads index 0.
     */
    val codeEditTexts = arrayListOf<EditText>()

    override fun initViews() {
        viewModel.loading.observe(viewLifecycleOwner, FunctionObserver(ChangeEmailVerifyHandler(this, 0)))
        viewModel.events.observe(viewLifecycleOwner, FunctionObserver(ChangeEmailVerifyHandler(this, 2)))
        viewModel.content.observe(viewLifecycleOwner, FunctionObserver(ChangeEmailVerifyHandler(this, 3)))
    }

    override fun onBindingCreated(view: View, binding: AuthCodeViewHolder): Unit = with(binding) {
        activity?.apply { hideKeyboard(root) }

        newMailEditText.setText(args.email)
        viewModel.query = args.email

        // Cleared first because this runs each time the view is created; without it the list would
        // keep stale fields and grow past six.
        codeEditTexts.clear()
        codeEditTexts.add(code1)
        codeEditTexts.add(code2)
        codeEditTexts.add(code3)
        codeEditTexts.add(code4)
        codeEditTexts.add(code5)
        codeEditTexts.add(code6)

        // Every field gets focus and backspace listeners, but the last index (5) gets no
        // CodeInputWatcher; code6 instead gets its own text listener built with argument 4 below.
        codeEditTexts.onEachIndexed { index, editText ->
            if (index != codeEditTexts.size - 1) {
                editText.addTextChangeListener(CodeInputWatcher(this@ChangeEmailVerifyFragment, index, 2))
            }
            editText.onFocusChangeListener = OtpFocusChangeListener(editText, 2)
            editText.setOnKeyListener(OtpBackspaceKeyListener(editText, index, this@ChangeEmailVerifyFragment, 2))
        }

        code6.addTextChangeListener(ChangeEmailVerifyHandler(this@ChangeEmailVerifyFragment, 4))

        resendAuthCode.setOnClickCallback { SwitchLambda(25, this@ChangeEmailVerifyFragment, binding).invoke(it) }

        unfoldButton.setOnClickCallback { UiEventDispatcher(binding, 13).invoke(it) }

        // The link texts below are set on the fragment's current binding
        val linkBinding = binding

        setLinkText(linkBinding.junkMailDescription, getString(R.string.this_place),
            "https://www.store.example/store/app/customer/customer_sendpassword/")

        setLinkText(linkBinding.notRecommendedDescription, getString(R.string.this_place),
            "https://www.store.example/store/app/guide/guide_environment/")

        var s = ""
        s += getString(R.string.the_situation_of_same_email_description_1)
        linkBinding.purchasedTextView.text = s

        s = ""
        s += getString(R.string.the_situation_of_same_email_description_2)
        linkBinding.receivedContractLetterTextView.text = s
        // The countdown started here keeps running until onDestroyView cancels
        // AnalyticsHelper.countdownJob.
        AnalyticsHelper.startCountdown(ChangeEmailVerifyHandler(this@ChangeEmailVerifyFragment, 1))
    }

    /**
     * Finds the first occurrence of link in the view's current text and makes that span clickable,
     * passing a start and a length rather than an end; for text "see here" and link "here", start
     * is 4 and length is 4. If link is absent, indexOf returns -1 and the text stays unlinked.
     */
    private fun setLinkText(textView: TextView, link: String, url: String) {
        val text = textView.text
        val start = text.toString().indexOf(link)
        if (start != -1) {
            textView.setClickableSpan(
                start,
                link.length,
                ContextCompat.getColor(AppContextProvider.appContext(), R.color.c_1e60b9),
                { SwitchLambda(24, this, url).invoke(it) }
            )
        }
    }

    /**
     * Cancels the countdown before the view goes away and empties the field list so it keeps no
     * views from the destroyed binding.
     */
    override fun onDestroyView() {
        AnalyticsHelper.countdownJob?.cancel()
        codeEditTexts.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The joined string is empty only when all six fields are empty, so focus and the keyboard
        // go to the first field only for a blank code; a partly typed code keeps its current
        // focus.
        val codeString = codeEditTexts.joinToString(separator = "") {
            it.text.toString()
        }
        if (codeString.isEmpty()) {
            codeEditTexts[0].requestFocus()
            requireContext().showKeyboard(codeEditTexts[0])
        }
        AnalyticsLogger.logScreenView(
            "\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9\u306e\u5909\u66f4 - \u8a8d\u8a3c\u30b3\u30fc\u30c9",
            "mypage"
        )

    }
}
