/*
 * Exercises the coupon screens under Robolectric with the backend stub started and reset before
 * each test: claiming a coupon from the list or from its detail, a member's acquired state, a
 * coupon's detail text and a category's coupon list. Each test's steps share the runner field, and
 * close ends its activities after the test. Most tests start from openCouponList, which logs in,
 * switches the bottom navigation to the search tab and taps the coupon row. The checks compare a
 * coupon row's action label with the obtain and acquired strings.
 */
package jp.co.evtalix.app

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponTest {
    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    /**
     * JUnit builds a new instance for every test, so each test gets a fresh runner.
     */
    private val runner = AppRunner()

    /** Ends the activities this test started, so the next test's screens don't meet their observers. */
    @After
    fun close() {
        runner.close()
    }

    private fun clickRowWithText(rv: RecyclerView, text: String) = rowWithText(rv, text).tap()

    /** Logs in and opens the coupon list from the search tab's coupon icon. */
    private fun openCouponList(): android.app.Activity {
        runner.toLogin()
        val main = runner.logIn()
        // Setting the selected item switches tabs the same way a tap on the bar does.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_search
        runner.settle()
        clickRowWithText(runner.current.findViewById(R.id.mainRecyclerView), main.getString(R.string.coupon))
        return runner.settle()
    }

    @Test
    fun aClaimedCouponShowsAsAcquiredAndAmongTheGotCoupons() {
        val list = openCouponList()
        val coupons = list.findViewById<RecyclerView>(R.id.rvCouponList)
        val welcome = rowWithText(coupons, "はじめてのご注文 500円OFF")
        // Before claiming, the welcome coupon's action reads obtain.
        assertEquals(list.getString(R.string.obtain), welcome.findViewById<TextView>(R.id.tvUseCoupon).text.toString())

        welcome.findViewById<View>(R.id.tvUseCoupon).tap()
        runner.settle()
        // The row is looked up again after the tap because rebinding can replace the view found
        // earlier.
        assertEquals(list.getString(R.string.acquired), rowWithText(coupons, "はじめてのご注文 500円OFF").findViewById<TextView>(R.id.tvUseCoupon).text.toString())

        // Opens the screen listing the coupons the member has got.
        list.findViewById<View>(R.id.flUseCoupon).tap()
        val got = runner.settle()
        val gotList = got.findViewById<RecyclerView>(R.id.couponsRv)
        rowWithText(gotList, "はじめてのご注文 500円OFF")
    }

    @Test
    fun aCouponNeedingNoClaimIsAcquiredForAMemberWhoSignsInFromMyPage() {
        // a guest first, who signs in on My page
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).tap()
        val main = runner.settle()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        // Signs in from My page while remaining on the same main screen.
        signInFromMyPage(runner, main)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_search
        runner.settle()
        clickRowWithText(main.findViewById(R.id.mainRecyclerView), main.getString(R.string.coupon))
        runner.settle()
        // Here the coupon list is found in main itself, not in a separately started activity.
        val coupons = main.findViewById<RecyclerView>(R.id.rvCouponList)
        assertEquals(main.getString(R.string.acquired), rowWithText(coupons, "お米 200円OFF").findViewById<TextView>(R.id.tvUseCoupon).text.toString())
        // The label counts the acquired coupons, exactly one after signing in.
        assertEquals("1枚の取得済みクーポン", main.findViewById<TextView>(R.id.tvUseCouponLabel).text.toString())
    }

    @Test
    fun theRicePagesCouponNeedingNoClaimShowsAsAcquiredForAMember() {
        runner.toLogin()
        signedIn(runner)
        val page = openProduct(runner, "100001")
        // The coupon card sits inside the single-product section of the page.
        val card = page.findViewById<View>(R.id.singleProduct).findViewById<View>(R.id.couponCard)
        assertTrue(card.isShown)
        assertEquals(page.getString(R.string.acquired), card.findViewById<TextView>(R.id.tvGetCoupon).text.toString())
    }

    @Test
    fun aCouponsDetailShowsItsRulesAndCode() {
        val list = openCouponList()
        val coupons = list.findViewById<RecyclerView>(R.id.rvCouponList)
        rowWithText(coupons, "お米 200円OFF").findViewById<View>(R.id.tvCouponDetailLink).tap()
        val detail = runner.settle()
        assertTrue(detail is jp.co.evtalix.app.ui.coupon.CouponDetailActivity)
        val shown = texts(detail.window.decorView)
        // The detail must show the title, the rule text and the coupon code together.
        assertTrue(shown.toString(), listOf("お米 200円OFF", "対象のお米を1袋以上", "RICE200").all { it in shown })
    }

    @Test
    fun aCouponClaimedOnItsDetailShowsAsAcquiredInTheList() {
        val list = openCouponList()
        val coupons = list.findViewById<RecyclerView>(R.id.rvCouponList)
        rowWithText(coupons, "はじめてのご注文 500円OFF").findViewById<View>(R.id.tvCouponDetailLink).tap()
        // Cast so the back press can go through the dispatcher.
        val detail = runner.settle() as androidx.activity.ComponentActivity
        detail.findViewById<View>(R.id.tvGetCoupon).tap()
        runner.settle()
        detail.onBackPressedDispatcher.onBackPressed()
        runner.settle()
        // After going back, the list row must reflect the claim made on the detail screen.
        assertEquals(list.getString(R.string.acquired), rowWithText(coupons, "はじめてのご注文 500円OFF").findViewById<TextView>(R.id.tvUseCoupon).text.toString())
    }

    @Test
    fun aCategoryListsItsCoupons() {
        val list = openCouponList()
        clickRowWithText(list.findViewById(R.id.rvCategoryList), "お米")
        val category = runner.settle()
        val rv = category.findViewById<RecyclerView>(R.id.rvCouponList)
        rowWithText(rv, "お米 200円OFF")
        // The first-order coupon belongs to no category, so the rice list must not show it.
        assertFalse(texts(rv).contains("はじめてのご注文 500円OFF"))
    }
}
