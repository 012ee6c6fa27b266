/*
 * Routes a launch from StartupActivity to onboarding, the main screen or login, then finishes the
 * startup activity. It suspends, so it must run in a coroutine, and it pauses for a fixed time
 * before routing.
 */
package jp.co.evtalix.app

import android.content.Intent
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.utils.PrefsHelper
import kotlinx.coroutines.delay

suspend fun bootstrap(activity: StartupActivity) {
    // Missing prefs or a missing key count as a first open; this function never writes first_open.
    if (PrefsHelper.getPrefsOrDefault()?.getBoolean("first_open", true) ?: true) {
        if (!LocalUser.isSessionValid()) {
            // start guide
            activity.startActivity(Intent(activity, OnboardingActivity::class.java))
            activity.finish()
            return
        }
    }

    // A fixed 1.5 s pause before routing, which the onboarding path skips.
    delay(1500)


    if (LocalUser.isSessionValid()) {
        // A screen that is already open is not started again, but startup still finishes.
        if (!TheApp.app.isActivityOpen(MainActivity::class.java))
            activity.startActivity(Intent(activity, MainActivity::class.java))
    } else {
        // anonymous access skips the login page
        if (PrefsHelper.getPrefsOrDefault()?.getBoolean("start_anonymous_access", false) ?: false) {
            // If MainActivity is already open, anonymous users fall through to the login check
            // below.
            if (!TheApp.app.isActivityOpen(MainActivity::class.java)) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
                return
            }
        }
        if (!TheApp.app.isActivityOpen(LoginRegisterActivity::class.java))
            activity.startActivity(Intent(activity, LoginRegisterActivity::class.java))
    }
    activity.finish()

}
