package jp.co.evtalix.app.ktx

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity

/**
 * Opens the login screen through this launcher when there is no valid session, with the extras the
 * login checker sets (from_login_checker true, do_register false). True when the login screen was
 * opened, false when the user is already signed in.
 */
fun ActivityResultLauncher<Intent>.launchLoginIfNeeded(): Boolean {
    if (LocalUser.isSessionValid()) return false
    launch(Intent(TheApp.app, LoginRegisterActivity::class.java).apply {
        putExtra("from_login_checker", true)
        putExtra("do_register", false)
    })
    return true
}
