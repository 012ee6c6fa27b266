/*
 * Hands an email to the login screen's saved-state handle and navigates back to login.
 */
package jp.co.evtalix.app.ui.auth

import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.evtalix.app.R

suspend fun passEmailToLoginLambda(activity: LoginRegisterActivity, email: String?) {
    (activity.supportFragmentManager.findFragmentById(R.id.login_register_container))?.findNavController()?.let {
        // getBackStackEntry throws when login is not on the back stack; the error is recorded and
        // the pop below still runs.
        try {
            it.getBackStackEntry(R.id.nav_login).savedStateHandle["extra_email"] = email
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (it.currentDestination?.id != R.id.nav_login) it.popBackStack(R.id.nav_login, false)
    }
}
