/*
 * Turns several kinds of result from the change-email verification screen into UI updates, with
 * the integer action fixed at construction deciding how the untyped value is cast and handled.
 * Action 0 shows or hides a shared progress dialog, 1 renders a resend countdown tick, 2 reacts to
 * the verify result, 3 reacts to a resend result, and any other action treats the value as an
 * Editable from a code field. Most branches read the fragment's binding with a non-null assertion,
 * so they must run only while the binding exists.
 */
package jp.co.evtalix.app.ui.mine

import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import app.network.error.ApiException
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.R
import app.ui.binding.ToastRoundedBinding as CustomSnackbarBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.databinding.FragmentChangeEmailVerifyBinding
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.utils.AnalyticsHelper

class ChangeEmailVerifyHandler(
    val fragment: ChangeEmailVerifyFragment,
    val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> when (value as Boolean) {
                true -> {
                    val manager = fragment.childFragmentManager
                    // SpinnerDialog.instance and isShowing are shared static state, and a dialog
                    // is shown only when none is recorded or the recorded one is marked hidden, so
                    // repeated true values don't stack dialogs.
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        SpinnerDialog()
                            .also { SpinnerDialog.instance = it }
                            .show(manager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                }
                false -> {
                    SpinnerDialog.instance?.let {
                        // Dismissal is skipped if the dialog is already being removed or has no
                        // fragment manager, but the shared state is cleared either way, so the
                        // next true shows a fresh dialog.
                        if (!it.isRemoving && it.fragmentManager != null) {
                            it.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }
            1 -> {
                // startCountdown ticks with Long seconds
                val value = (value as Number).toInt()
                (fragment.binding!! as FragmentChangeEmailVerifyBinding).resendAuthCode.run {
                    // Each tick first writes the greyed, disabled state; for example, 5 renders
                    // the remaining-seconds string with 5, and only a tick of 0 is then
                    // overwritten below.
                    text = fragment.getString(R.string.remaining_seconds, value)

                    // Grey out text
                    alpha = 0.5f
                    isEnabled = false

                    if (value == 0) {
                        // Countdown finished: allow resending
                        alpha = 1f
                        isEnabled = true
                        text = fragment.getString(R.string.resend_auth_code)
                    }
                }
            }
            2 -> when (value as Boolean) {
                true -> {
                    // Pops back to mine_root while keeping mine_root itself, since inclusive is
                    // false, then shows the confirmation toast with no extra bottom lift.
                    fragment.findNavController().popBackStack(R.id.mine_root, false)

                    val root = (fragment.binding!! as FragmentChangeEmailVerifyBinding).root
                    val snackbar = fragment.context?.run {
                        showToast(
                            anchor = root,
                            hintPaddingBottom = 0,
                            message = getText(R.string.changed_my_email),
                            imageSrc = R.drawable.ic_check_white
                        )
                    }

                    // The snackbar, which is null when the fragment has no context, is wrapped in
                    // DismissIfShown and handed to the lifecycle's runWhenStopped.
                    fragment.lifecycle.runWhenStopped(DismissIfShown(snackbar))
                }
                false -> {
                    (fragment.binding!! as FragmentChangeEmailVerifyBinding).run {
                        errorGroup.visibility = View.VISIBLE
                        fragment.codeEditTexts.forEach {
                            it.setText("")
                        }
                        code1.requestFocus()
                        // Focus is requested again on a later turn of the message queue;
                        // requestFocusFromTouch also takes focus when the view is in touch mode.
                        code1.post {
                            code1.requestFocusFromTouch()
                        }
                    }
                }
            }
            3 -> (value as Pair<Boolean?, ApiException?>).run {
                // When first is null nothing happens, not even the reset below.
                first?.run {
                    when (this) {
                        true -> {
                            fragment.context?.run {
                                showToast(
                                    anchor = (fragment.binding!! as FragmentChangeEmailVerifyBinding).root,
                                    hintPaddingBottom = 63.dpToPx().toInt(),
                                    message = getText(R.string.auth_code_has_been_resent),
                                    imageSrc = R.drawable.ic_check_white
                                )
                            }

                            // The new countdown reports through a handler for action 1, so its
                            // ticks drive the resend link.
                            AnalyticsHelper.startCountdown(ChangeEmailVerifyHandler(fragment, 1))
                        }
                        else -> Unit
                    }

                    // Any non-null result, true or false, is followed by posting (null, null), so
                    // a later delivery of that value has a null first and is ignored here.
                    fragment.viewModel.content.postValue(Pair(null, null))
                }
            }
            else -> {
                value as Editable
                val verifyEmailAuthCode = value.toString()

                verifyEmailAuthCode.run {
                    when (length > 0) {
                        true -> {
                            // Verification starts only when the changed field holds exactly one
                            // character, and all fields are joined in order; for example, with
                            // fields 1 to 3 filled and the rest empty, "123" goes to
                            // verifyEmailCode.
                            if (length == 1) {
                                fragment.codeEditTexts
                                    .map {
                                        it.text.toString()
                                    }
                                    .joinToString("")
                                    .also {
                                        fragment.viewModel.verifyEmailCode(it)
                                    }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}

/**
 * Shows a toast-like snackbar with an icon and a message, centred at the bottom
 * and lifted by [hintPaddingBottom] pixels.
 */
private fun showToast(
    anchor: View,
    hintPaddingBottom: Int,
    message: CharSequence,
    imageSrc: Int
): Snackbar {
    val snackbar = Snackbar.make(anchor, "", Snackbar.LENGTH_SHORT)
    val toast = ToastRoundedBinding.inflate(LayoutInflater.from(anchor.context))
    toast.icon.visibility = View.VISIBLE
    toast.icon.setImageResource(imageSrc)
    toast.message.text = message
    toast.revoke.visibility = View.GONE
    // The width is set to WRAP_CONTENT so the snackbar sizes to its custom content.
    if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
        (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width =
            ViewGroup.LayoutParams.WRAP_CONTENT
    }

    val layoutParams = snackbar.view.layoutParams
    // Gravity is set only for these parameter types; with any other type the snackbar keeps its
    // default placement.
    when (layoutParams) {
        is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.bottomMargin = hintPaddingBottom
    }
    snackbar.view.layoutParams = layoutParams

    toast.root.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
    snackbar.view.background = null
    snackbar.view.setPadding(0, 0, 0, 0)
    // The custom view is inserted only when the snackbar view is a FrameLayout; otherwise the
    // snackbar shows just its empty text.
    if (snackbar.view is FrameLayout) {
        (snackbar.view as? FrameLayout)?.addView(toast.root, 0)
    }
    snackbar.show()
    return snackbar
}
