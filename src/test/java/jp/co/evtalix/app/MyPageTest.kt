package jp.co.evtalix.app

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.mine.ChangeEmailFragment
import jp.co.evtalix.app.ui.mine.ChangeEmailVerifyFragment
import jp.co.evtalix.app.ui.mine.CreditCardListFragment
import jp.co.evtalix.app.ui.mine.MyAddressListFragment
import jp.co.evtalix.app.ui.mine.OrderHistoryFragment
import jp.co.evtalix.app.ui.mine.ChangePwdFragment
import jp.co.evtalix.app.ui.mine.MineFragment
import jp.co.evtalix.app.ui.mine.NoticeFragment
import jp.co.evtalix.app.ui.mine.OpenSourceListFragment
import jp.co.evtalix.app.ui.mine.UserProfileFragment
import jp.co.evtalix.app.ui.view.PwdInputEdit
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.ui.web.WebActivity
import jp.co.evtalix.app.ui.web.WebFragment
import jp.co.evtalix.stub.BackendServer
import android.widget.EditText
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import java.time.ZoneId
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPageTest {
    /**
     * Every runner a test made, so closeScreens can close all of them, even when one test makes
     * several.
     */
    private val runners = mutableListOf<AppRunner>()

    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    /**
     * Closes the screens a test left open, as Android would on leaving the app: the app's
     * observers on process-wide LiveData (UserAddrProvider) go with them, so the next test's
     * MainActivity can observe again.
     */
    @After
    fun closeScreens() {
        runners.forEach { it.close() }
        // One test fixes the Joda clock; this puts the system clock back for the next test.
        DateTimeUtils.setCurrentMillisSystem()
        // Drops the handler the crash-collecting test installs on this thread, so it does not
        // carry over to later tests.
        Thread.currentThread().uncaughtExceptionHandler = null
    }

    /**
     * Inside this class, AppRunner() calls this function instead of the constructor; the fully
     * qualified name reaches the real class, because a plain AppRunner() here would call this
     * function again.
     */
    private fun AppRunner(): AppRunner = jp.co.evtalix.app.AppRunner().also { runners.add(it) }

    private fun toMine(runner: AppRunner, email: String = "taro.yamada@example.com", password: String = "Passw0rd"): Activity {
        runner.toLogin()
        // A var, because the first activity returned may not yet be MainActivity.
        var main = runner.logIn(email, password)
        // the sign-in answer can come after the runner has gone quiet
        repeat(5) { if (main !is MainActivity) main = runner.settle() }
        // Setting selectedItemId switches to the My page tab; the activity from settle is what
        // callers use as main.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        return runner.settle()
    }

    /** Opens the home tab: its title and its rows, each scrolled into view. */
    private fun toHome(runner: AppRunner, main: Activity): Pair<String, List<View>> {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        runner.settle()
        val home = shown(main).requireView()
        val rv = home.findViewById<RecyclerView>(R.id.recyclerView)
        // Each position is scrolled to and given one settle round before its holder is read,
        // because only laid-out rows have holders; positions whose holder is still null are
        // dropped, so rows can be shorter than itemCount.
        val rows = (0 until rv.adapter!!.itemCount).mapNotNull {
            rv.scrollToPosition(it)
            runner.settle(1)
            rv.findViewHolderForAdapterPosition(it)?.itemView
        }
        // The first shown text in the title bar; first() throws if the bar shows none.
        return texts(home.findViewById(R.id.titleBar)).first() to rows
    }

    /**
     * Two lookups, the nav host fragment and then its primary navigation fragment; either !!
     * throws if that part is missing, which fails the test.
     */
    private fun shown(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Taps a view inside the fragment now shown and returns whichever fragment is shown after
     * settling: a new screen, or the same one when the tap did not navigate.
     */
    private fun click(runner: AppRunner, id: Int): Fragment {
        shown(runner.current).requireView().findViewById<View>(id).tap()
        runner.settle()
        return shown(runner.current)
    }

    /**
     * The text goes to the TitleErrorEdit with id password nested inside the PwdInputEdit, not to
     * the outer field.
     */
    private fun type(f: Fragment, pwdField: Int, text: String) =
        f.requireView().findViewById<PwdInputEdit>(pwdField).findViewById<TitleErrorEdit>(R.id.password).setText(text)

    /** A request to the backend stand-in's sign-in service, as another client would send it. */
    private fun kratos(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonObject> {
        val c = URL(System.getProperty("backend.url") + "/auth.shop.example" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("X-Session-Token", it) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading responseCode sends the request; a body must be written before this.
        val code = c.responseCode
        // Codes of 400 and above are read from errorStream. A missing stream or an empty body
        // becomes "{}", so parsing still gives an object.
        val text = (if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText().orEmpty()
        return code to JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject
    }

    /**
     * Two steps: the GET opens a login flow, and its id goes into the POST. Only status 200
     * counts, so any other answer gives false.
     */
    private fun canLogIn(email: String, password: String): Boolean {
        val flow = kratos("GET", "/self-service/login/api").second.get("id").asString
        return kratos("POST", "/self-service/login?flow=$flow",
            """{"method":"password","identifier":"$email","password":"$password"}""").first == 200
    }

    @Test
    fun logOutAsksFirstThenSaysSo() {
        val runner = AppRunner()
        val main = toMine(runner)
        assertTrue(shown(main) is MineFragment)
        main.findViewById<View>(R.id.tvLogout).tap()
        runner.settle()
        // Every TextView in the dialog's window in view order, the empty string included.
        assertEquals(listOf("ログアウトしますか？", "", "ログアウト", "キャンセル"), texts(shownDialog(runner)!!.window!!.decorView))
        clickInDialog(runner, R.id.cancelButton)
        runner.settle()
        // Cancelling leaves the session in place and the logout row still visible.
        assertTrue(LocalUser.isSessionValid())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvLogout).visibility)
        main.findViewById<View>(R.id.tvLogout).tap()
        runner.settle()
        clickInDialog(runner, R.id.confirmButton)
        // Idles the main looper directly, running every task queued on it, before the message is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("ログアウトしました" in texts(main.window.decorView))
        assertFalse(LocalUser.isSessionValid())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.loginRegisterGroup).visibility)
    }

    @Test
    fun afterLogOutMyPageAndHomeShowTheGuestStoreAndSigningInAgainHisAddress() {
        val runner = AppRunner()
        val main = toMine(runner)
        main.findViewById<View>(R.id.tvLogout).tap()
        runner.settle()
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        // After logout the title bar reads the guest title, both on My page and on home.
        assertEquals("ゲストとして利用中", texts(shown(main).requireView().findViewById(R.id.titleBar)).first())
        val (title, rows) = toHome(runner, main)
        assertEquals("ゲストとして利用中", title)
        // the guest store's Kanto price, not the nationwide 3,280
        assertTrue(rows.toString(), rows.map { texts(it) }.any { "新潟県産コシヒカリ 5kg" in it && "2,980" in it })
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        // The same runner and main are reused, so the title checked next is on the tab left open.
        signInFromMyPage(runner, main)
        assertEquals("江東区東陽4丁目", texts(shown(main).requireView().findViewById(R.id.titleBar)).first())
    }

    @Test
    fun aGuestSigningInFromMyPageSeesTheMemberRowsAndHisAddress() {
        val runner = AppRunner()
        // toLogin returns the login activity; here it is left through anonymous login instead of
        // signing in.
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).tap()
        val main = runner.settle()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        // A guest is not shown the login info row.
        assertEquals(View.GONE, main.findViewById<View>(R.id.mineLoginInfo).visibility)
        // the app's clock at tomorrow's start, whose delivery slots are all still open
        DateTimeUtils.setCurrentMillisFixed(tomorrow().atStartOfDay(ZoneId.of("Asia/Tokyo")).plusMinutes(1).toInstant().toEpochMilli())
        // The activity signInFromMyPage hands back is checked here.
        assertTrue(signInFromMyPage(runner, main) is LoginRegisterActivity)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mineLoginInfo).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvLogout).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.loginRegisterGroup).visibility)
        assertEquals("江東区東陽4丁目", texts(shown(main).requireView().findViewById(R.id.titleBar)).first())
        // the home tab: his address, the slot row and his store's products in stock
        val (title, rows) = toHome(runner, main)
        assertEquals("江東区東陽4丁目", title)
        // The slot row is recognised by containing slotsRv.
        assertTrue(rows.any { it.findViewById<View>(R.id.slotsRv) != null })
        val products = rows.map { texts(it) }.filter { "新潟県産コシヒカリ 5kg" in it || "冷凍ブロッコリー 300g" in it }
        // Exactly two rows name either product, and neither is marked out of stock.
        assertEquals(2, products.size)
        assertTrue(products.toString(), products.none { "在庫切れ" in it })
    }

    @Test
    fun everyRowShowsItsLabelAndOpensItsScreen() {
        val runner = AppRunner()
        val main = toMine(runner)
        // Each triple is a row id, its expected label resource and the screen its tap should show:
        // an activity class for pages opened as WebActivity, a fragment class otherwise.
        val rows = listOf(
            Triple(R.id.mineLoginInfo, R.string.mypage_login_info, UserProfileFragment::class.java),
            Triple(R.id.historyLayout, R.string.mypage_order_history, OrderHistoryFragment::class.java),
            Triple(R.id.creditCardList, R.string.mypage_credit_cards, CreditCardListFragment::class.java),
            Triple(R.id.addressList, R.string.mypage_addresses, MyAddressListFragment::class.java),
            Triple(R.id.changeEmail, R.string.mypage_change_email, ChangeEmailFragment::class.java),
            Triple(R.id.changePwd, R.string.mypage_change_password, ChangePwdFragment::class.java),
            Triple(R.id.mineFAQ, R.string.mypage_faq, WebActivity::class.java),
            Triple(R.id.mineContactUs, R.string.mypage_contact_us, WebActivity::class.java),
            Triple(R.id.mineTC, R.string.mypage_terms, WebFragment::class.java),
            Triple(R.id.mineCtlDescription, R.string.mypage_control_description, WebActivity::class.java),
            Triple(R.id.mineInitiatives, R.string.mypage_initiatives, WebActivity::class.java),
            Triple(R.id.mineCtlOpenSource, R.string.mypage_open_source, OpenSourceListFragment::class.java),
        )
        for ((id, label, screen) in rows) {
            val row = main.findViewById<View>(id)
            assertEquals(main.getString(label), row.findViewById<TextView>(R.id.row_text).text.toString())
            row.tap()
            val now = runner.settle()
            // If settle still returns main, the tap navigated inside the activity and the shown
            // fragment's class is compared; otherwise the new activity's class is.
            assertEquals(screen, if (now === main) shown(main).javaClass else now.javaClass)
            // Back to my page: the web pages close, the other screens go back to the tab's start.
            if (now !== main) (now as FragmentActivity).onBackPressedDispatcher.onBackPressed()
            // The My page tab is selected again every round, so the next row is found on
            // MineFragment.
            main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
            assertTrue(shown(runner.settle()) is MineFragment)
        }
    }

    @Test
    fun noticesShowOnMyPageAndInTheirList() {
        val runner = AppRunner()
        val main = toMine(runner)
        val hub = main.findViewById<RecyclerView>(R.id.noticeRecyclerView)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.noticeLayout).visibility)
        assertEquals(2, hub.adapter!!.itemCount)
        val notices = click(runner, R.id.tvNoticeMore)
        assertTrue(notices is NoticeFragment)
        val list = notices.requireView().findViewById<RecyclerView>(R.id.noticeRecyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        // Tapping the first notice opens a WebFragment whose url argument is checked.
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        runner.settle()
        val web = shown(main)
        assertTrue(web is WebFragment)
        assertEquals("https://www.shop.example/news/202412_newyear.html", web.requireArguments().getString("url"))
    }

    @Test
    fun licencesTermsAndFaqOpen() {
        val runner = AppRunner()
        val main = toMine(runner)
        val licences = click(runner, R.id.mineCtlOpenSource)
        assertTrue(licences is OpenSourceListFragment)
        val list = licences.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The licence list has 12 entries, and the first opens its url in a fragment on the same
        // activity.
        assertEquals(12, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        runner.settle()
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", shown(main).requireArguments().getString("url"))

        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        val terms = click(runner, R.id.mineTC)
        assertTrue(terms is WebFragment)
        assertTrue(terms.requireArguments().getString("url")!!.endsWith("/legal/terms_and_conditions/index.html"))

        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        // The FAQ opens a new activity, so the activity returned by settle is checked, not shown.
        main.findViewById<View>(R.id.mineFAQ).tap()
        assertTrue(runner.settle() is WebActivity)
    }

    @Test
    fun changePassword() {
        val runner = AppRunner()
        toMine(runner)
        val form = click(runner, R.id.changePwd)
        assertTrue(form is ChangePwdFragment)
        type(form, R.id.currentPwd, "Passw0rd")
        type(form, R.id.newPwd, "Passw0rd2")
        type(form, R.id.confirmPwd, "Passw0rd2")
        // With all three fields filled in, the confirm button is enabled.
        assertTrue(form.requireView().findViewById<View>(R.id.confirm).isEnabled)
        val main = runner.current
        // An accepted change goes back to MineFragment.
        assertTrue(click(runner, R.id.confirm) is MineFragment)
        // out, and back in with the new password
        main.findViewById<View>(R.id.tvLogout).tap()
        runner.settle()
        clickInDialog(runner, R.id.confirmButton)
        runner.settle()
        // Signing in with the new password shows the server accepted it.
        signInFromMyPage(runner, main, "Passw0rd2")
        assertTrue(LocalUser.isSessionValid())
    }

    @Test
    fun aNewPasswordIsFramedRedOnlyWhileRefused() {
        val runner = AppRunner()
        toMine(runner)
        val form = click(runner, R.id.changePwd)
        // The inner editText of the new password field, whose background shows whether the value
        // is refused.
        val field = form.requireView().findViewById<View>(R.id.newPwd).findViewById<View>(R.id.editText)
        type(form, R.id.newPwd, "abc")
        // createdFromResId gives the drawable resource the background was built from: "abc" gets
        // the framed one, an accepted value the plain one.
        assertEquals(R.drawable.bg_stroke1_e24234_solid_fcebe8_r8, shadowOf(field.background).createdFromResId)
        type(form, R.id.newPwd, "Passw0rd2")
        assertEquals(R.drawable.bg_solid_eceff3_r8, shadowOf(field.background).createdFromResId)
    }

    @Test
    fun aWrongCurrentPasswordIsRefused() {
        val runner = AppRunner()
        toMine(runner, "hanako.sato@example.com", "Hanako123")
        val form = click(runner, R.id.changePwd)
        type(form, R.id.currentPwd, "Hanako999")
        type(form, R.id.newPwd, "Hanako456")
        type(form, R.id.confirmPwd, "Hanako456")
        // A refused change stays on ChangePwdFragment, with the current password's error list
        // visible.
        assertTrue(click(runner, R.id.confirm) is ChangePwdFragment)
        val currentPwdErrors = form.requireView().findViewById<View>(R.id.currentPwd).findViewById<View>(R.id.errorRv)
        assertEquals(View.VISIBLE, currentPwdErrors.visibility)
        // The old password still signs in on the server, so nothing was changed there.
        assertTrue(canLogIn("hanako.sato@example.com", "Hanako123"))
    }

    @Test
    fun changeEmailWithTheCodeSent() {
        val runner = AppRunner()
        toMine(runner)
        val form = click(runner, R.id.changeEmail)
        form.requireView().findViewById<TitleErrorEdit>(R.id.emailAddress).setText("taro.new@example.com")
        val verify = click(runner, R.id.sendAuthCode)
        assertTrue(verify is ChangeEmailVerifyFragment)
        val code = BackendServer.sentCode("taro.new@example.com")!!
        listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6).forEachIndexed { i, id ->
            verify.requireView().findViewById<EditText>(id).setText(code[i].toString())
        }
        // No button is tapped after the sixth box; after settling, the app is expected back on
        // MineFragment.
        runner.settle()
        assertTrue(shown(runner.current) is MineFragment)
        assertTrue(canLogIn("taro.new@example.com", "Passw0rd"))
        // Both the server and LocalUser hold the new address.
        assertEquals("taro.new@example.com", LocalUser.loggedUser?.identity?.traits?.email)
    }

    @Test
    fun editAndSaveTheProfile() {
        val runner = AppRunner()
        toMine(runner)
        val profile = click(runner, R.id.mineLoginInfo)
        assertTrue(profile is UserProfileFragment)
        // nothing changed the delivery time: no message tells of it
        assertFalse(profile.requireView().findViewById<View>(R.id.earliestDeliveryTimeChangedMessage).isShown)
        profile.requireView().findViewById<TitleErrorEdit>(R.id.firstNameKanji).setText("次郎")
        runner.settle()
        assertTrue(profile.requireView().findViewById<View>(R.id.saveInProfile).isEnabled)
        assertTrue(click(runner, R.id.saveInProfile) is MineFragment)
        val token = LocalUser.loggedUser!!.sessionToken
        val traits = kratos("GET", "/sessions/whoami", token = token).second.getAsJsonObject("identity").getAsJsonObject("traits")
        assertEquals("次郎", traits.get("first_name").asString)
    }

    @Test
    fun theProfileRefusesAnUnder20BirthdayAndAnEmptyName() {
        val runner = AppRunner()
        toMine(runner)
        val profile = click(runner, R.id.mineLoginInfo)
        val view = profile.requireView()
        // the year picker, newest year first: the fifth row is five years ago
        view.findViewById<View>(R.id.year).tap()
        runner.settle()
        // The picker is the latest PopupWindow, whose content view is the year RecyclerView.
        val years = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        // Scrolled to first, since only laid-out rows have a holder.
        years.scrollToPosition(5)
        runner.settle()
        years.findViewHolderForAdapterPosition(5)!!.itemView.tap()
        runner.settle()
        // A refused birthday shows its error and disables saving.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.birthdayErrorMessage).visibility)
        assertFalse(view.findViewById<View>(R.id.saveInProfile).isEnabled)

        // Emptying the last name shows the name error.
        view.findViewById<TitleErrorEdit>(R.id.lastNameKanji).setText("")
        runner.settle()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.nameKanjiErrorMessage).visibility)
    }

    @Test
    fun savingTheProfileThenWithdrawingDeletesTheAccountWithNoCrash() {
        // an exception on the main thread, which would end the app, is kept rather than printed
        val crashes = mutableListOf<Throwable>()
        // Every uncaught exception on this thread is added to crashes; closeScreens sets the
        // handler back to null.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val runner = AppRunner()
        toMine(runner, "hanako.sato@example.com", "Hanako123")
        click(runner, R.id.mineLoginInfo).requireView().findViewById<TitleErrorEdit>(R.id.firstNameKanji).setText("花江")
        runner.settle()
        assertTrue(click(runner, R.id.saveInProfile) is MineFragment)
        val profile = click(runner, R.id.mineLoginInfo)
        profile.requireView().findViewById<View>(R.id.withdraw).tap()
        runner.settle()
        // The withdrawal confirmation is found by the tag "ConfirmDialog" in the profile's child
        // fragment manager.
        val confirm = profile.childFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment
        confirm.requireDialog().findViewById<View>(R.id.confirmButton).tap()
        // Withdrawing ends on LoginRegisterActivity with no valid session.
        assertTrue(runner.settle() is LoginRegisterActivity)
        assertFalse(LocalUser.isSessionValid())
        // The account no longer signs in on the server.
        assertFalse(canLogIn("hanako.sato@example.com", "Hanako123"))
        // Comparing with an empty list puts any collected exceptions into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
