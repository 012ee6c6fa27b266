package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.web.JsBridge
import jp.co.evtalix.app.ui.view.PwdInputEdit
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    @Test
    fun forgotPasswordSetsANewPasswordThatLogsIn() {
        val runner = open()
        runner.toLogin()
        runner.click(R.id.forgetPassword)
        // the fields say what to type in them
        assertEquals(runner.current.getString(R.string.acct_email_input_hint), hint(runner.current.findViewById(R.id.emailAddress)))
        runner.type(R.id.emailAddress, EMAIL)
        runner.click(R.id.sendAuthCode)
        runner.code(runner.sentCode(EMAIL))
        val newPwd = runner.current.findViewById<PwdInputEdit>(R.id.newPwd).findViewById<TitleErrorEdit>(R.id.password)
        assertEquals(runner.current.getString(R.string.acct_password_input_hint), hint(newPwd))
        runner.password(R.id.newPwd, "NewPassw0rd")
        runner.password(R.id.confirmPwd, "NewPassw0rd")
        val main = runner.click(R.id.confirm)
        assertTrue(main is MainActivity)
        assertTrue(LocalUser.isSessionValid())
        runner.logOutAndBackIn(main, EMAIL, "NewPassw0rd")
    }

    @Test
    fun registerWithAnAddressChangedFromPostcodeToThePrefectureListsReachesTheMainScreen() {
        val runner = open()
        // The postcode search finds an address outside the delivery area...
        val login = runner.registerAt("5300001")
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.outOfDeliveryArea).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.availableAreaForDelivery).visibility)
        // ...and the prefecture lists change it to one inside.
        val picker = runner.click(R.id.searchFromPrefecture)
        // the cities and towns come under their kana rows' headings: 江東区 (こうとうく), 東陽 (とうよう)
        runner.pick("東京都")
        assertTrue(texts(runner.current.window.decorView).contains("か行"))
        runner.pick("江東区")
        assertTrue(texts(runner.current.window.decorView).contains("た行"))
        for (name in listOf("東陽", "1丁目")) runner.pick(name)
        runner.returnResult(login, picker)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.availableAreaForDelivery).visibility)
        runner.type(R.id.addressDetail, "Toyo Heights 101")
        runner.click(R.id.nextInAddress)
        runner.type(R.id.emailAddress, NEW_EMAIL)
        runner.type(R.id.password, "Passw0rd1")
        runner.type(R.id.passwordConfirm, "Passw0rd1")
        runner.click(R.id.sendAuthCode)
        runner.code(runner.sentCode(NEW_EMAIL))
        // The profile form opens with no loading cover over it.
        assertFalse(runner.current.findViewById<View>(R.id.fullLoading).isShown)
        // The profile: personal use, name, birthday, gender, phone.
        runner.click(R.id.usageTypePersonalCheck)
        runner.type(R.id.lastNameKanji, "佐藤")
        runner.type(R.id.firstNameKanji, "花子")
        runner.type(R.id.lastNameKatakana, "サトウ")
        runner.type(R.id.firstNameKatakana, "ハナコ")
        runner.select(R.id.year, 1990)
        runner.select(R.id.month, 4)
        runner.select(R.id.day, 12)
        runner.click(R.id.femaleCheck)
        runner.type(R.id.phonePart1, "090")
        runner.type(R.id.phonePart2, "1234")
        runner.type(R.id.phonePart3, "5678")
        runner.click(R.id.nextInProfile)
        runner.acceptTerms()
        // Registration complete: "See the products" opens the shop, signed in with the new account.
        val main = runner.click(R.id.checkProducts)
        assertTrue(main is MainActivity)
        assertTrue(LocalUser.isSessionValid())
        runner.logOutAndBackIn(main, NEW_EMAIL, "Passw0rd1")
    }

    @Test
    fun nextWithNoAddressChosenSaysSo() {
        val runner = open()
        runner.toLogin()
        runner.click(R.id.register)
        runner.click(R.id.nextInAddress)
        val dialog = shownDialog(runner)!!
        assertTrue(texts(dialog.window!!.decorView).contains(runner.current.getString(R.string.error_address_is_not_set)))
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        assertEquals(View.VISIBLE, runner.current.findViewById<View>(R.id.pleaseSelectAddressError).visibility)
    }

    @Test
    fun anEmptyEmailAndAWrongCodeShowTheirErrors() {
        val runner = open()
        runner.toLogin()
        runner.type(R.id.user_id_email, EMAIL)
        runner.type(R.id.password, "Passw0rd")
        assertTrue(runner.current.findViewById<View>(R.id.login).isEnabled)
        // Clearing the e-mail shows its error and takes the login button away again.
        runner.type(R.id.user_id_email, "")
        assertEquals(View.VISIBLE, runner.current.findViewById<View>(R.id.emailError).visibility)
        assertFalse(runner.current.findViewById<View>(R.id.login).isEnabled)
        assertFalse(LocalUser.isSessionValid())

        runner.click(R.id.forgetPassword)
        runner.type(R.id.emailAddress, EMAIL)
        runner.click(R.id.sendAuthCode)
        val wrong = if (runner.sentCode(EMAIL) == "000000") "111111" else "000000"
        runner.code(wrong)
        assertEquals(View.VISIBLE, runner.current.findViewById<View>(R.id.errorGroup).visibility)
        assertTrue(runner.current.findViewById<View>(R.id.code1) != null)
    }

    @Test
    fun logOutFromMyPageReturnsToTheSignedOutState() {
        val runner = open()
        runner.toLogin()
        val main = runner.logIn()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvLogout).visibility)
        runner.click(R.id.tvLogout)
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        assertFalse(LocalUser.isSessionValid())
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvLogout).visibility)
    }

    private var opened: AppRunner? = null

    /** Starts registering and takes the first address the postcode lookup finds for [postcode]. */
    private fun AppRunner.registerAt(postcode: String): Activity {
        toLogin()
        val login = click(R.id.register)
        val picker = click(R.id.searchFromZipcode)
        picker.findViewById<EditText>(R.id.editText).setText(postcode)
        settle()
        row(R.id.recyclerView, 0)
        returnResult(login, picker)
        return login
    }

    private fun open() = AppRunner().also { opened = it }

    /** Logs out on my page, then logs in again there with [email] and [password]. */
    private fun AppRunner.logOutAndBackIn(main: Activity, email: String, password: String) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        settle()
        click(R.id.tvLogout)
        clickInDialog(this, R.id.confirmButton)
        settle()
        assertFalse(LocalUser.isSessionValid())
        click(R.id.login)
        assertTrue(logIn(email, password) is MainActivity)
        assertTrue(LocalUser.isSessionValid())
    }

    /** Destroys the screens the test opened, so none stays observing the app's shared LiveData. */
    @After
    fun closeScreens() {
        opened?.close()
    }

    private fun AppRunner.click(id: Int): Activity {
        current.findViewById<View>(id).tap()
        return settle()
    }

    private fun AppRunner.row(list: Int, position: Int): Activity {
        current.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.tap()
        return settle()
    }

    /**
     * Taps the row named [name] in the prefecture, city, town or chome list, opening the list's
     * groups first when it is inside one.
     */
    private fun AppRunner.pick(name: String): Activity {
        fun rows() = views(current.window.decorView).filter { it.id == R.id.nameArrow && it.isShown }
        fun find() = rows().firstOrNull { it.findViewById<TextView>(R.id.name).text.toString() == name }
        if (find() == null) {
            rows().filter { (it.parent as View).findViewById<View>(R.id.arrow).rotation == 90f }
                .forEach { it.tap(); settle() }
        }
        find()!!.tap()
        return settle()
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Hands the result a finished picker set back to the screen that opened it, as Android would. */
    private fun AppRunner.returnResult(caller: Activity, picker: Activity): Activity {
        assertTrue(picker.isFinishing)
        shadowOf(caller).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return settle()
    }

    /** The terms page's agree button: the page posts acceptTerm to the app's bridge. */
    private fun AppRunner.acceptTerms() {
        // The profile's requests (address, then profile) may still be on their way.
        repeat(10) { if (current.findViewById<WebView>(R.id.webView) == null) settle() }
        val web = current.findViewById<WebView>(R.id.webView)
        // The page agrees through its own button; the layout shows none of its own.
        assertFalse(current.findViewById<View>(R.id.confirmButton).isShown)
        (shadowOf(web).getJavascriptInterface("KAKHandler") as JsBridge).postMessage("""{"message":"acceptTerm"}""")
        settle()
    }

    /** Picks [value] in a selector field as its popup would. */
    private fun AppRunner.select(id: Int, value: Int) {
        current.findViewById<InputLayout>(id).builder!!.onSelected!!(value)
        settle()
    }

    /** The hint the field shows while it is empty. */
    private fun hint(field: TitleErrorEdit): String = field.getEditText()!!.hint.toString()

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
        const val NEW_EMAIL = "jiro.suzuki@example.com"
    }
}
