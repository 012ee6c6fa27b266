/*
 * Handles the registration-code screen's events with one function object whose mode picks the
 * event: countdown ticks for the resend button, opening an external page, the verification result,
 * the resend confirmation, API errors, the loading spinner, code-field edits and resending the
 * code. Every branch works through the fragment's binding, view model and navigation arguments.
 * The resend branch restarts the countdown with a new mode-0 instance. The verification branch
 * sends success to the profile step and failure back to cleared code fields.
 */
package jp.co.evtalix.app.ui.auth

import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.model.auth.STATUS
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.DeeplinkManager
import kotlinx.coroutines.launch
import app.network.error.ApiException

class RegisterCodeAction(val fragment: RegisterCodeFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val b1 = fragment
        when (mode) {
            // Countdown tick: the resend button stays disabled until it reaches zero
            0 -> {
                // The Long tick is narrowed to Int for the label; for example, 30 shows the
                // remaining-seconds text, while 0 restores the resend label at full opacity.
                val args = (p1 as Long).toInt()
                b1.binding.resendAuthCode.text = b1.getString(
                    R.string.remaining_seconds, args
                )
                // Every tick first dims and disables the button, so only the zero tick leaves it
                // usable.
                b1.binding.resendAuthCode.alpha = 0.5f
                b1.binding.resendAuthCode.isEnabled = false
                if (args == 0) {
                    b1.binding.resendAuthCode.alpha = 1f
                    b1.binding.resendAuthCode.isEnabled = true
                    b1.binding.resendAuthCode.text = b1.getString(R.string.resend_auth_code)
                }
            }
            1 -> {
                // Nothing opens when the fragment has no context.
                b1.context?.let { ctx ->
                    DeeplinkManager.openCustomTab(
                        ctx,
                        "https://www.shop.example/store/app/customer/customer_sendpassword/"
                    )
                }
            }
            2 -> {
                // The payload is a Pair of a nullable success flag and a nullable flow response; a
                // null flag ignores the event.
                val p1Pair = p1 as Pair<*, *>
                val result = p1Pair.first as Boolean?
                val loginStatus = p1Pair.second as FlowResp?
                if (result != null) {
                    if (result && loginStatus != null) {
                        // Only the first UI message id is checked, and success without the
                        // email-verified code falls through to the failure handling.
                        val respCodeId = loginStatus.ui?.messages?.get(0)?.id
                        if (respCodeId == RespCode.EMAIL_VERIFIED.code) {
                            b1.activityViewModel.loggedUser?.apply {
                                identity?.verifiable_addresses?.get(0)
                                status = STATUS.INCOMPLETE.status
                            }
                            // Navigation happens only when this fragment sits two levels inside
                            // the registration flow fragment; otherwise the event ends without
                            // navigating.
                            if (b1.parentFragment?.parentFragment is RegisterFlowFragment) {
                                (b1.parentFragment?.parentFragment as RegisterFlowFragment).updateProgress(OrderApi.PROFILE)
                                b1.findNavController().navigate(RegisterCodeToProfileDirections(b1.navArgs.email))
                            }
                            return Unit
                        }
                    }
                    // code validation fail
                    val binding = b1.binding
                    // On failure, the error group is shown, every code field is cleared, and focus
                    // returns to the first field.
                    binding.errorGroup.visibility = View.VISIBLE
                    val fields = b1.codeFields
                    fields.forEach { codeField ->
                        codeField.setText("")
                    }
                    binding.code1.requestFocus()
                    // The runnable is posted to the view's queue, so it runs after the current
                    // work instead of inline.
                    binding.code1.post(androidx.browser.trusted.DispatchTaskRunnable(15, b1, binding))
                }
            }
            // Code was resent: show a confirmation snackbar and restart the countdown
            3 -> {
                // Only true shows the snackbar and restarts the countdown.
                val render = p1 as Boolean
                if (render) {
                    val binding = b1.binding
                    val duration = Snackbar.LENGTH_SHORT
                    val hPad = 63.dpToPx().toInt()
                    // Without a context, the snackbar is null, but the countdown still restarts.
                    val snackbar = b1.context?.let { ctx ->
                        Snackbar.make(
                            binding.root,
                            "",
                            duration
                        ).apply {
                            val layoutHolder = UiHelpers.inflateToastInLinearLayout(
                                this, "make(...)", binding.rootView, "inflate(...)"
                            )
                            UiHelpers.setImageWithVisibility(layoutHolder.icon,
                                "icon", View.VISIBLE, R.drawable.ic_check_white)
                            layoutHolder.message.text = ctx.getText(R.string.auth_code_has_been_resent)
                            layoutHolder.revoke.visibility = View.GONE
                            // Wrap-content width makes the snackbar fit its custom content.
                            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    this, "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val params = view.layoutParams
                            // Gravity is set per parent type because each LayoutParams class
                            // declares its own gravity; other types keep their default placement.
                            when (params) {
                                is FrameLayout.LayoutParams -> {
                                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                }
                                is CoordinatorLayout.LayoutParams -> {
                                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                }
                                is LinearLayout.LayoutParams -> {
                                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                }
                            }
                            (params as? ViewGroup.MarginLayoutParams)?.apply {
                                // The bottom margin is 63 dp converted to pixels for the device
                                // density.
                                bottomMargin = hPad
                            }
                            view.layoutParams = params
                            val clRoot = layoutHolder.rootLayout
                            clRoot.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            // The built-in background and padding are cleared, so only the
                            // inflated layout's rounded background shows.
                            view.background = null
                            view.setPadding(0, 0, 0, 0)

                            // add at index 0 so it appears above the built-in content
                            if (view is FrameLayout)
                                (view as? FrameLayout)?.addView(clRoot, 0)
                            show()
                        }
                    }
                    // The snackbar is registered for dismissal once the lifecycle stops.
                    b1.lifecycle.runWhenStopped(DismissIfShown(snackbar))

                    // A fresh mode-0 instance receives the ticks and drives the resend button.
                    AnalyticsHelper.startCountdown(RegisterCodeAction(b1, 0))
                }
            }
            4 -> {
                (p1 as ApiException?)?.let {
                    // The error code string is compared with the rate-limit code's string form. A
                    // match gets the limit dialog, any other error gets a generic dialog with its
                    // message, and both refocus a code field afterwards.
                    if (it.code == RespCode.ONLY_SENT_ONCE_PER_MINUTE.code.toString()) {
                        AnalyticsHelper.showVerifyCodeLimitDialog(b1.childFragmentManager, FocusCodeFieldAction(b1))
                    } else {
                        com.bumptech.glide.AppHelpers.showErrorDialog(b1.childFragmentManager, it.errorMsg, null,
                            FocusCodeFieldAction(b1), 4)
                    }
                    b1.viewModel.keyboardEvent.postValue(null)
                }
            }
            // Loading state: show or dismiss the shared spinner dialog
            5 -> {
                // The spinner's instance and isShowing flag are shared state, so a repeated true
                // while it is shown adds no second dialog.
                if (p1 as Boolean) {
                    val childFragmentManager = b1.childFragmentManager
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        SpinnerDialog().also { SpinnerDialog.instance = it }
                            .show(childFragmentManager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // Dismiss while shown or pending and not already being removed. State loss is
                        // allowed so this also works after state is saved.
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            dialog.dismissAllowingStateLoss()
                        }
                        // The shared state is reset even when dismissal is skipped, so the next
                        // true creates a fresh dialog.
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }
            6 -> {
                val code = (p1 as Editable).toString()
                // Verification runs only when the edited field holds exactly one character. The
                // code is then all fields joined in order; for example, 1, 2, 3, 4 gives 1234.
                if (code.isNotEmpty() && code.length == 1) {
                    val fields = b1.codeFields
                    val fullCode = fields.map { it.text.toString() }.joinToString("")
                    // The view model's flow id is preferred over the navigation argument, and with
                    // neither set nothing is sent.
                    if (b1.viewModel.flowId.isNotEmpty()) {
                        b1.viewModel.verifyCode(b1.viewModel.flowId, b1.navArgs.email, fullCode)
                    } else if (b1.navArgs.flowId.isNotEmpty()) {
                        b1.viewModel.verifyCode(b1.navArgs.flowId, b1.navArgs.email, fullCode)
                    }
                }
            }
            else -> {
                // Any other mode resends the code to the email from the navigation arguments.
                val viewModel = b1.viewModel
                val email = b1.navArgs.email
                viewModel.viewModelScope.launch {
                    viewModel.sendAuthCode(email, true)
                }
            }
        }
        return Unit
    }
}
