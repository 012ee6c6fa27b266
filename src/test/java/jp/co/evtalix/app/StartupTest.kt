/*
 * Checks the first launch. The guide shows first, and its start button records in the app's shared
 * preferences that the first open is done. The guide then leads to login, and going on as a guest
 * reaches the main screen with the home tab selected. The backend is started here but not reset.
 */
package jp.co.evtalix.app

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Before
    fun backend() {
        BackendServer.start()
    }

    @Test
    fun firstOpenShowsTheGuideThenGuestReachesTheMainScreen() {
        val runner = AppRunner()
        val guide = runner.launch()
        assertTrue(guide is OnboardingActivity)

        guide.findViewById<View>(R.id.startButton).tap()
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("kak_shared_pref", Context.MODE_PRIVATE)
        // getBoolean falls back to true, so reading false proves the key was written and is not
        // merely missing.
        assertEquals(false, prefs.getBoolean("first_open", true))

        // the guide leads to login, where the user goes on as a guest
        val login = runner.settle()
        assertTrue(login is LoginRegisterActivity)
        login.findViewById<View>(R.id.anonymousLogin).tap()
        val main = runner.settle()
        assertTrue(main is MainActivity)
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // The main screen opens on the home tab with no tab chosen by the user.
        assertEquals(R.id.navigation_home, nav.selectedItemId)
    }
}
