/*
 * Handles the events of the screen where a password-reset code is entered, with one callable
 * object per event. The switchId given at construction picks the handler, and the type of the
 * argument depends on it. Case 0 handles the result of resending a code: it shows a custom
 * snackbar, hands a case-1 callback to a countdown and refocuses the first code box. Case 1
 * updates the resend button from a seconds value, and case 2 starts verification. Case 3 resends
 * the code, case 4 shows or hides the shared spinner, and any other switch handles the
 * verification result. The handlers share the fragment's viewModel, binding and codeInputs, and
 * the static SpinnerDialog fields.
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
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.utils.AnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each instance handles one fixed branch, so a screen creates one instance per event it listens
 * to.
 */
class ForgetPwdVerifyCallback(
    private val fragment: ForgetPwdVerifyFragment,
    private val switchId: Int,
) : (Any?) -> Unit {
    /**
     * p1 is cast to the type the branch expects. Passing a value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (switchId) {
            0 -> {
                val f = fragment
                @Suppress("UNCHECKED_CAST")
                val o = p1 as Pair<Boolean?, Any?>
                val (isOk, _) = o
                if (isOk == true) {
                    // Clears any email error before showing the confirmation.
                    f.viewModel.emailError.postValue(Pair(false, null))

                    // Bottom-centered snackbar with a check icon telling that the code was resent
                    val context = f.requireContext()
                    val root = f.binding.root
                    // A bottom margin of 63dp is converted to pixels so the snackbar sits above
                    // the bottom of the screen.
                    val bottomMargin = 63.dpToPx().toInt()
                    // The text is left empty because the visible message comes from the inflated
                    // content view.
                    val snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                    val content = UiHelpers.inflateToastInLinearLayout(snackbar, "make(...)", f.binding.rootView, "inflate(...)")
                    UiHelpers.setImageWithVisibility(content.icon, "icon", View.VISIBLE, R.drawable.ic_check_white)
                    content.message.text = context.getText(R.string.auth_code_has_been_resent)
                    content.revoke.visibility = View.GONE
                    // The width is set to wrap content so the snackbar fits its custom content
                    // instead of spanning the parent.
                    if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                        (UiHelpers.snackbarLayoutParams(
                            snackbar,
                            "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                        ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // gravity exists only on the concrete LayoutParams subclasses, so each parent
                    // type is checked in turn. If none matches, the default position is kept.
                    val layoutParams = snackbar.view.layoutParams
                    if (layoutParams is FrameLayout.LayoutParams) {
                        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    } else if (layoutParams is LinearLayout.LayoutParams) {
                        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    }
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = bottomMargin
                    }
                    // The params are assigned back to the view so that the changed gravity and
                    // margin take effect.
                    snackbar.view.layoutParams = layoutParams
                    val contentRoot = content.root
                    contentRoot.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                    // The default background and padding are removed so only the rounded
                    // background of the content shows.
                    snackbar.view.background = null
                    snackbar.view.setPadding(0, 0, 0, 0)
                    // The content is attached at index 0, below the snackbar's own children, and
                    // only when the snackbar view is a FrameLayout.
                    if (snackbar.view is FrameLayout) {
                        val view = snackbar.view
                        (view as? FrameLayout)?.addView(contentRoot, 0)
                    }
                    snackbar.show()

                    // The new callback uses switch 1, so it must be given a Long count of seconds.
                    AnalyticsHelper.startCountdown(ForgetPwdVerifyCallback(f, 1))

                    f.binding.code1.requestFocus()
                    f.binding.code1.post(ForgetPwdVerifyFocusTask(f, 1))
                }
            }
            1 -> {
                val f = fragment
                // Each tick disables the button at half alpha and shows the remaining seconds. For
                // example, 30 shows the remaining-seconds text with 30, and 0 re-enables the
                // button at full alpha with the resend label.
                val seconds = (p1 as Long).toInt()
                val binding = f.binding

                binding.resendButton.text = f.getString(R.string.remaining_seconds, seconds)
                binding.resendButton.alpha = 0.5f
                binding.resendButton.isEnabled = false

                if (seconds == 0) {
                    binding.resendButton.alpha = 1f
                    binding.resendButton.isEnabled = true
                    binding.resendButton.text = f.getString(R.string.resend_auth_code)
                }
            }
            2 -> {
                val f = fragment
                val code = (p1 as Editable).toString()

                if (code.isNotEmpty()) {
                    // Verification starts only when the edited field holds exactly one character.
                    // Empty or longer text is ignored.
                    when (code.length) {
                        1 -> {
                            // The boxes are joined in the order of codeInputs. For example, boxes
                            // "4","7","","" give "47".
                            val verifyCode = f.codeInputs.map { it.text.toString() }.joinToString(

                                separator = ""
                            )
                            val viewModel = f.viewModel
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                            ) { viewModel.verifyCodeCoroutine(verifyCode) }
                        }

                        else -> Unit
                    }
                }
            }
            3 -> {
                val f = fragment
                val viewModel = f.viewModel
                // The email from the navigation arguments identifies whom the code is sent to.
                val id = f.args.email
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                ) { SendVerifyCodeCoroutine(viewModel, id)() }

                val codeInputs = f.codeInputs
                // All boxes are cleared, so the next join in case 2 starts from empty boxes.
                codeInputs.forEach {
                    it.setText("")
                }
            }
            4 -> {
                val f = fragment
                val isLoading = p1 as Boolean

                if (isLoading) {
                    val fragmentManager = f.childFragmentManager
                    // The static instance and isShowing flags prevent a second spinner while one
                    // is tracked as showing.
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        val dialog = SpinnerDialog()
                        SpinnerDialog.instance = dialog
                        dialog.show(fragmentManager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                }
                else {
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // The dialog is dismissed only if it is still attached and not already
                        // being removed. The static fields are reset either way.
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            dialog.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }
            else -> {
                val f = fragment
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Pair<Boolean?, String?>
                val (isSuccess, _) = result

                // A null success flag means there is no result yet, and nothing happens.
                if (isSuccess != null) {
                    if (isSuccess) {
                        // On success the screen navigates to the confirm step. On failure the
                        // error group is shown. Both paths then clear the boxes, refocus the first
                        // one and reset passwordError to (null, "").
                        UiHelpers.navigateToAction(R.id.action_forget_pwd_verify_to_confirm, f.findNavController())
                    } else {
                        val binding = f.binding

                        binding.errorGroup.visibility = View.VISIBLE
                    }

                    val codeInputs = f.codeInputs
                    codeInputs.forEach {
                        it.setText("")
                    }

                    f.binding.code1.requestFocus()
                    f.binding.code1.post(ForgetPwdVerifyFocusTask(f, 0))

                    f.viewModel.passwordError.postValue(Pair(null, ""))
                }
            }
        }
    }
}
