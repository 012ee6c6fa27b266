/*
 * Checks signing in against a backend started and reset before each test. Good credentials reach
 * the main screen with a valid local session, and a wrong password stays on login with its error
 * visible and no session.
 */
package jp.co.evtalix.app

import android.view.View
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    @Test
    fun logInWithEmailAndPasswordReachesTheMainScreen() {
        val runner = AppRunner()
        // The button waits for a valid e-mail and a password; typing them enables it.
        assertFalse(runner.toLogin().findViewById<View>(R.id.login).isEnabled)
        // logIn() with no arguments uses the runner's default account.
        assertTrue(runner.logIn() is MainActivity)
        assertTrue(LocalUser.isSessionValid())
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnLogin() {
        val runner = AppRunner()
        runner.toLogin()
        // Only the password is overridden, and the e-mail stays the default.
        val screen = runner.logIn(password = "wrong-Passw0rd")
        assertTrue(screen is LoginRegisterActivity)
        assertTrue(screen.findViewById<View>(R.id.idOrPasswordError).visibility == View.VISIBLE)
        // A failed sign-in must leave no session behind.
        assertFalse(LocalUser.isSessionValid())
    }
}
