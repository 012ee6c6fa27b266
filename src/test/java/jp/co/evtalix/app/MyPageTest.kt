package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyPageTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    private fun toMine(runner: AppRunner): Activity {
        runner.toLogin()
        var main = runner.logIn()
        // the sign-in answer can come after the runner has gone quiet
        repeat(5) { if (main !is MainActivity) main = runner.settle() }
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        return runner.settle()
    }

    private fun shown(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun logOutFromMyPage() {
        val runner = AppRunner()
        val main = toMine(runner)
        assertTrue(shown(main) is jp.co.evtalix.app.ui.mine.MineFragment)
        main.findViewById<View>(R.id.tvLogout).performClick()
        runner.settle()
        assertFalse(LocalUser.isSessionValid())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.loginRegisterGroup).visibility)
    }
}
