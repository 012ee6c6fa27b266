/*
 * Shows the e-mail entry step of the password reset. Text changes, the send-code click and the
 * view model's emailError are each sent to a ForgetPwdHandler with its own selector (0, 1 and 2).
 * The view model is scoped to the activity, so its state is shared with the other fragments here
 * that use RegisterFormViewModel.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import androidx.fragment.app.activityViewModels
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.repo.FunctionObserverAdapter
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.BindingInflater
import app.ui.binding.FragmentForgetPwdBinding

class ForgetPwdFragment : BaseBindingFragment<FragmentForgetPwdBinding>() {


    override val bindingInflater get(): BindingInflater<FragmentForgetPwdBinding> {
        return ForgetPwdBindingInflater
    }

    val viewModel by activityViewModels<RegisterFormViewModel>()

    override fun initViews() {

        viewModel.emailError.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter(ForgetPwdHandler(this, 2))
        )
    }

    override fun onBindingCreated(view: View, binding: FragmentForgetPwdBinding) {
        binding.emailAddress.setTextChangedListener(ForgetPwdHandler(this, 0))

        binding.sendAuthCode.setOnClickCallback(ForgetPwdHandler(this, 1))

        // Once resumed, the e-mail field takes the focus with the keyboard open.
        lifecycle.runWhenResumed {
            // If getEditText returns null, no focus is set and no keyboard is shown.
            binding.emailAddress.getEditText()?.let {
                it.requestFocus()
                context?.showKeyboard(it)
            }
        }


    }
}
