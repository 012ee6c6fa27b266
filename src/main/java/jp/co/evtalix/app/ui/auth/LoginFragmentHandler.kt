/*
 * Handles the login screen's callbacks by kind. Clicks go to registration or password recovery, or
 * log in anonymously. Observed values cover login errors, successful login and registration
 * sessions, the shared loading spinner and password visibility. The error and session branches
 * ignore null, and after handling they post null to a view model field. The spinner branch keeps
 * static state on SpinnerDialog so that repeated show requests do not stack dialogs.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.TheApp as AppContextProvider
import app.network.error.ApiException
import app.ui.binding.FragmentLoginBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setPasswordVisible
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.model.auth.SessionResp
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.AnalyticsLogger

class LoginFragmentHandler(private val fragment: LoginFragment, private val kind: Int) : Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as View
                // Opens the registration flow with an empty string and 0 as its arguments.
                fragment.findNavController().navigate(ActionLoginToRegisterFlow("", 0))
            }

            1 -> {
                p1 as View
                fragment.loginAnonymously()
            }

            2 -> {
                p1 as View
                UiHelpers.navigateToAction(R.id.action_login_to_forget_pwd, fragment.findNavController())
            }

            // This kind uses the same navigation as kind 2, so both open password recovery.
            3 -> {
                p1 as View
                UiHelpers.navigateToAction(R.id.action_login_to_forget_pwd, fragment.findNavController())
            }

            4 -> {
                // A null value means there is no error, and the branch does nothing.
                val f = p1 as ApiException?
                if (f != null) {
                    val b = fragment.binding as FragmentLoginBinding
                    b.email.setErrorMessage(hasError = true)
                    b.password.setErrorMessage(hasError = true)

                    val tv = b.idOrPasswordError
                    // The error code is a string, so each enum code is converted before the
                    // comparison. A code matching neither lock state falls through to the generic
                    // invalid identifier or password message, and the error text is shown in every
                    // case.
                    if (f.code == RespCode.TEMPORARY_LOCKED.code.toString()) {
                        tv.text = getResourceString(R.string.error_temporary_locked)
                        tv.visibility = View.VISIBLE
                    } else if (f.code == RespCode.PERMANENT_LOCKED.code.toString()) {
                        tv.text = getResourceString(R.string.error_login_blocked)
                        tv.visibility = View.VISIBLE
                    } else {
                        tv.visibility = View.VISIBLE
                        tv.text = getResourceString(R.string.error_invalid_identifier_or_password)
                    }
                    // Clears stepOne once the error is on screen.
                    fragment.loginViewModel.stepOne.postValue(null)
                }
            }

            5 -> {
                val v = p1 as SessionResp?
                if (v != null) {
                    // Login passes true here, and kind 7 makes the same call with false for a
                    // registration session.
                    fragment.handleSessionResult(v, true)
                    fragment.loginViewModel.stepTwo.postValue(null)

                    // Clears the error state that kind 4 set on both fields and hides the shared
                    // error text.
                    val b = fragment.binding as FragmentLoginBinding
                    b.email.setErrorMessage(hasError = false)
                    b.password.setErrorMessage(hasError = false)

                    val tv = b.idOrPasswordError
                    tv.visibility = View.GONE

                    val userId = AnalyticsLogger.getUserId()
                    // initAnalytics runs before firebaseAnalytics is read and given the user id.
                    AnalyticsHelper.primary.initAnalytics()
                    AnalyticsHelper.firebaseAnalytics!!.setUserId(userId)
                    AnalyticsHelper.primary.setUserProperty("user_type", AnalyticsLogger.getCustomerType())

                    // These are the parameters for the Firebase login event, and addDefaultParams
                    // merges in the shared defaults before the event is logged.
                    val bundle = Bundle()
                    bundle.putString("content_group", "login_signup")
                    bundle.putString("screen_name", "\u30ed\u30b0\u30a4\u30f3")
                    bundle.putString("method", "email")
                    bundle.putString("user_id", AnalyticsLogger.getUserId())
                    AnalyticsLogger.addDefaultParams(bundle)
                    AnalyticsLogger.logFirebaseEvent("login", bundle)

                    // Also reports the login to AppsFlyer, with no extra event values.
                    AppsFlyerLib.getInstance()
                        .logEvent(AppContextProvider.application().applicationContext, "af_login", null)
                }
            }

            6 -> {
                // Shows or dismisses the shared loading spinner
                val show = p1 as Boolean
                if (show) {
                    val fm = fragment.childFragmentManager
                    // A dialog is built only when none is stored or the stored one is not marked
                    // as showing. Any other show request is ignored, so one spinner stays on
                    // screen.
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        val dialog = SpinnerDialog()
                        SpinnerDialog.instance = dialog
                        dialog.show(fm, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // Dismiss while shown or pending and not already being removed; state loss is
                        // allowed because this can run after the state is saved. The shared fields
                        // are cleared either way, so the next show builds a fresh dialog.
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            dialog.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }

            7 -> {
                val v = p1 as SessionResp?
                if (v != null) {
                    // A registration session is handled with false and then registerState is
                    // cleared, following the same pattern as kind 5.
                    fragment.handleSessionResult(v, false)
                    fragment.verificationViewModel.registerState.postValue(null)
                }
            }

            else -> {
                // p1 is the requested password visibility, and the toggle's selected state mirrors
                // it.
                val visible = p1 as Boolean
                val b = fragment.binding as FragmentLoginBinding
                val toggle = b.passwordToggle
                toggle.isSelected = visible

                val input = b.password
                val editText = input.getEditText()
                // The visibility change sits between bindEditLifecycle(false) and
                // bindEditLifecycle(true), both called with the fragment as receiver.
                with(fragment) { input.bindEditLifecycle(false) }
                if (visible) {
                    // If the input has no edit text, only the toggle state changes.
                    editText?.setPasswordVisible(true)
                } else {
                    editText?.setPasswordVisible(false)
                }
                with(fragment) { input.bindEditLifecycle(true) }
            }
        }
    }
}
