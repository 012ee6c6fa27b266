/*
 * Serves as one callback for the terms screen, chosen by mode. Mode 0 is a click that offers to
 * break off registration, mode 1 is the agreement result, and any other value is a string message
 * from the web page. Mode 1 marks the logged user as registered, saves it and its timestamps
 * locally, then navigates to the completion screen.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.STATUS
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.LoggedUser
import jp.co.evtalix.app.model.local.PrefsLongWriter
import jp.co.evtalix.app.utils.PrefsHelper
import kotlinx.coroutines.launch

class RegisterTermCallback(public val fragment: RegisterTermFragment, public val mode: Int) : (Any?) -> Unit {
    override public fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                arg as View
                with(fragment) {
                    showBreakRegisterDialog()
                }
            }
            1 -> {
                arg as FlowResp?
                with(fragment) {
                    // With no logged user, none of this local state is written, but the navigation
                    // below still happens.
                    registerViewModel.loggedUser?.let { user: LoggedUser ->
                        user.status = STATUS.REGISTRATION_COMPLETE.status
                        user.identity?.approval_date = arg?.identity?.approval_date
                        LocalUser.setLoggedUser(user)
                        // The prefs entry takes seconds while last-login takes milliseconds, so
                        // 5000 ms is stored as 5 here and as 5000 on the next line.
                        PrefsHelper.editPrefs(block = PrefsLongWriter((System.currentTimeMillis() / 1000), 1))
                        LocalUser.setLastLoginAt(System.currentTimeMillis())
                        LocalUser.clearAnonymousFlag()
                        // Cached address and category state is reset only when the activity was
                        // started with from_login_checker true; a missing activity, intent or
                        // extra counts as false.
                        val needClear: Boolean = activity?.intent?.getBooleanExtra("from_login_checker", false) ?: false
                        if (needClear) {
                            UserAddrProvider.resetSetup()
                            UserAddrProvider.clearSelectionIfIdle()
                            CategoryProvider.reset()
                            CategoryProvider.resetIfIdle()
                        }
                    }
                    UiHelpers.navigateToAction(R.id.action_register_term_to_register_complete, this@RegisterTermCallback.fragment.findNavController())
                }
            }
            else -> {
                arg as String
                with(fragment) {
                    // The message is handled in the view's lifecycle scope, so it is cancelled
                    // when the fragment view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        HandleJsMessageCoroutine(this@RegisterTermCallback.fragment, arg)
                    }
                }
            }
        }
    }
}
