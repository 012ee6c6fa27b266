package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.view.PwdInputEdit
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    @Test
    fun forgotPasswordSetsANewPasswordThatLogsIn() {
        val runner = AppRunner()
        runner.toLogin()
        runner.click(R.id.forgetPassword)
        runner.type(R.id.emailAddress, EMAIL)
        runner.click(R.id.sendAuthCode)
        runner.code(runner.sentCode(EMAIL))
        runner.password(R.id.newPwd, "NewPassw0rd!")
        runner.password(R.id.confirmPwd, "NewPassw0rd!")
        val screen = runner.click(R.id.confirm)
        assertTrue(screen is MainActivity)
        assertTrue(LocalUser.isSessionValid())
    }

    @Test
    fun logOutFromMyPageReturnsToTheSignedOutState() {
        val runner = AppRunner()
        runner.toLogin()
        val main = runner.logIn()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvLogout).visibility)
        runner.click(R.id.tvLogout)
        assertFalse(LocalUser.isSessionValid())
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvLogout).visibility)
    }

    private fun AppRunner.click(id: Int): Activity {
        current.findViewById<View>(id).performClick()
        return settle()
    }

    private fun AppRunner.type(id: Int, text: String) {
        current.findViewById<TitleErrorEdit>(id).setText(text)
        settle()
    }

    private fun AppRunner.password(id: Int, text: String) {
        current.findViewById<PwdInputEdit>(id).findViewById<TitleErrorEdit>(R.id.password).setText(text)
        settle()
    }

    /** The code the stand-in sent to [email], once the app's request has reached it. */
    private fun AppRunner.sentCode(email: String): String {
        repeat(10) { BackendServer.sentCode(email)?.let { return it }; settle() }
        return BackendServer.sentCode(email)!!
    }

    /** Types the six digits into the code fields one by one. */
    private fun AppRunner.code(code: String) {
        val ids = listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6)
        code.forEachIndexed { i, c -> current.findViewById<EditText>(ids[i]).setText(c.toString()) }
        settle()
    }

    companion object {
        const val EMAIL = "taro.yamada@example.com"
    }
}
