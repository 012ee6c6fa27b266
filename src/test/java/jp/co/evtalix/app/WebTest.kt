package jp.co.evtalix.app

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import com.google.android.material.tabs.CarouselView
import android.widget.TextView
import jp.co.evtalix.app.ui.featured.FeaturedArticlesFragment
import jp.co.evtalix.app.ui.web.CampaignFragment
import jp.co.evtalix.app.ui.web.JsBridge
import jp.co.evtalix.app.ui.web.WebActivity
import jp.co.evtalix.app.ui.web.WebFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.co.evtalix.app.ui.yoridori.YoridoriDetailFragment
import jp.co.evtalix.app.ui.yoridori.YoridoriFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.stub.BackendServer
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.ui.web.CampaignActivity
import jp.co.evtalix.app.ui.web.MaintenanceActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own runner.
     */
    private val runner = AppRunner()

    @Before
    fun backend() {
        // start() creates the server only once per JVM; later calls only set backend.url again.
        BackendServer.start()
        // Puts back accounts, carts, orders and Remote Config as the data files describe them, and
        // turns card payments off, so nothing from an earlier test carries over.
        BackendServer.reset()
        // Must happen before the test opens its own main screen, or that screen's observers would
        // be removed too.
        forgetEarlierMainScreens()
    }

    /**
     * Earlier test classes in this JVM may leave a main screen open; its observers of the app-wide
     * address and cart LiveData would clash with this test's main screen.
     */
    private fun forgetEarlierMainScreens() {
        // LiveData has no public way to list its observers, so its private mObservers field is
        // read by reflection and iterated as entries keyed by observer.
        val field = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        for (live in listOf<LiveData<*>>(UserAddrProvider.selectedIdAddressData, Cart.getCartUpdated())) {
            @Suppress("UNCHECKED_CAST")
            val observers = (field.get(live) as Iterable<Map.Entry<Observer<Any?>, Any>>).map { it.key }
            @Suppress("UNCHECKED_CAST")
            observers.forEach { (live as LiveData<Any?>).removeObserver(it) }
        }
    }

    /** Closes what the test left open, so the next test starts without a main screen. */
    @After
    fun close() {
        // This must run after every test, even a failing one, so the next test starts without a
        // main screen.
        runner.close()
        // Undoes setCurrentMillisFixed from the checkout maintenance test; without it, later tests
        // would see a clock two hours ahead.
        DateTimeUtils.setCurrentMillisSystem()
    }

    /**
     * Taps the anonymous login and returns the activity the runner settles on, which is the main
     * screen.
     */
    private fun guest(): Activity {
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).tap()
        return runner.settle()
    }

    /**
     * The nav host's primary navigation fragment is its current destination; the result is null if
     * the nav host isn't found.
     */
    private fun shown(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Opens a home-menu page through the menu's own action and returns its list once loaded. */
    private fun openFromHome(main: Activity, action: Int): RecyclerView {
        // Navigates by the menu's action id rather than by tapping, then returns the first
        // RecyclerView found in the shown fragment's view; !! fails the test if there is none.
        main.findNavController(R.id.nav_host_fragment_activity_main).navigate(action)
        runner.settle()
        return findRv(shown(main)!!.requireView())!!
    }

    /**
     * Campaign pages use the id webView, while WebActivity and WebFragment use webview.
     */
    private fun webView(fragment: Fragment?): WebView = fragment!!.requireView().findViewById(R.id.webView)

    @Test
    fun yoridoriListsTheAreasSalesAndOpensOneWithItsProducts() {
        val main = guest()
        val list = openFromHome(main, R.id.actionMainMenuToYoridoriGraph)
        // a guest shops at the Kanto store: only the Kanto sale is listed
        assertEquals(1, (shown(main) as YoridoriFragment).contentAdapter.items.size)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("お菓子・麺 よりどり3個で10%引き", row.findViewById<TextView>(R.id.desc).text.toString())

        row.tap()
        runner.settle()
        val detail = shown(main) as YoridoriDetailFragment
        // The detail lists only the sale's products, in this order.
        assertEquals(listOf("500002", "500003"), detail.viewModel.filteredProducts.value!!.map { it.code })
    }

    @Test
    fun aPlainStartShowsTheAnnouncementAndTheCarouselThatRemoteConfigServes() {
        val main = guest()
        assertTrue(texts(main.window.decorView).contains("年末年始の配送スケジュールのお知らせ"))
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The carousel row may not be laid out yet, so each adapter position is scrolled to and
        // settled briefly, and the first carousel that is shown is taken; if none is found the
        // result is null and the !! below fails.
        val carousel = (0 until home.adapter!!.itemCount).firstNotNullOfOrNull {
            home.scrollToPosition(it)
            runner.settle(1)
            home.findViewById<CarouselView>(R.id.carousel)?.takeIf { c -> c.isShown }
        }
        // both slides are for the guest's Kanto area
        assertEquals(listOf("evtalix://campaign?url=https://www.shop.example/campaign/rice.html", "evtalix://pdp?code=400001"),
            carousel!!.items.map { it.deepLink })
    }

    @Test
    fun theAnnouncementOpensItsNewsPage() {
        val main = guest()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until home.childCount).map { home.getChildAt(it) }.first { "年末年始の配送スケジュールのお知らせ" in texts(it) }.tap()
        val web = runner.settle()
        assertTrue(web is WebActivity)
        // lastLoadedUrl is the URL Robolectric's WebView shadow recorded for the last load.
        assertEquals("https://www.shop.example/news", shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun featuredAndCampaignListsOpenTheirPages() {
        val main = guest()
        val featured = openFromHome(main, R.id.action_main_menu_to_featured_articles)
        assertEquals(1, featured.adapter!!.itemCount) // only the Kanto article, as the guest shops in Kanto
        featured.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        runner.settle()
        assertTrue(shown(main) is CampaignFragment)
        assertEquals("https://www.shop.example/featured/heavy.html", shadowOf(webView(shown(main))).lastLoadedUrl)

        // inclusive = false keeps the main menu on the stack, so the campaign list opens from the
        // same menu the featured list did.
        main.findNavController(R.id.nav_host_fragment_activity_main).popBackStack(R.id.navigation_main_menu, false)
        val campaigns = openFromHome(main, R.id.action_main_menu_to_campaign_list)
        campaigns.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        runner.settle()
        assertTrue(shown(main) is CampaignFragment)
        assertEquals("https://www.shop.example/campaign/beer.html", shadowOf(webView(shown(main))).lastLoadedUrl)
    }

    @Test
    fun theCampaignPageBridgeAnswersAllowedPagesOnly() {
        runner.toLogin()
        // Adding favourites needs a signed-in user, so this test logs in rather than using a
        // guest.
        val main = runner.logIn()
        openFromHome(main, R.id.action_main_menu_to_featured_articles).findViewHolderForAdapterPosition(0)!!.itemView.tap()
        runner.settle()
        val page = shadowOf(webView(shown(main)))
        // The bridge is fetched under the name the page calls; the cast fails if another interface
        // sits there.
        val bridge = page.getJavascriptInterface("KAKHandler") as JsBridge

        bridge.postMessage("""{"message":"addToFavorites","productCode":"500002"}""")
        runner.settle()
        // The exact callback string is compared, including the spaces around the code.
        assertEquals("javascript:window.kakCampApp.onAddFavSucceeded(' 500002 ')", page.lastEvaluatedJavascript)

        // a page may only lead to the allowed domains
        bridge.postMessage("""{"message":"navigateToUrl","url":"https://elsewhere.example/"}""")
        runner.settle()
        // Because the loaded URL is unchanged, the off-domain request loaded nothing.
        assertEquals("https://www.shop.example/featured/heavy.html", page.lastLoadedUrl)

        bridge.postMessage("""{"message":"close"}""")
        runner.settle()
        // close pops the campaign page, leaving the featured list on top.
        assertTrue(shown(main) is FeaturedArticlesFragment)
    }

    @Test
    fun myPageOpensTheTermsAndTheFaqPages() {
        val main = guest()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        runner.settle()
        main.findViewById<View>(R.id.mineTC).tap()
        runner.settle()
        val terms = shown(main) as WebFragment
        // Only the end of the path is compared.
        assertTrue(shadowOf(terms.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl
            .endsWith("/legal/terms_and_conditions/index.html"))

        main.findNavController(R.id.nav_host_fragment_activity_main).popBackStack()
        runner.settle()
        main.findViewById<View>(R.id.mineFAQ).tap()
        // The FAQ opens a separate WebActivity, whereas the terms open as a WebFragment inside the
        // nav host.
        val faq = runner.settle()
        assertTrue(faq is WebActivity)
        assertEquals("https://www.shop.example/store/app/faq/faq_index/",
            shadowOf(faq.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aForcedUpdateAsksOnTheMainScreenAndCannotBeDismissed() {
        // This must be set before guest(), because the app reads Remote Config as the main screen
        // starts; min_version 99.0 is set high so the update is required.
        BackendServer.setRemoteConfig("android_force_upgrade",
            """{"is_enabled":true,"min_version":"99.0","title":"Update needed","message":"Please update","url":"https://play.google.com/"}""")
        val main = guest() as MainActivity
        // single() fails if there are zero dialogs or more than one.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(shadowOf(dialog.dialog!!).isCancelable)
    }

    @Test
    fun changedTermsAskASignedInUserAgainAndOpenTheTerms() {
        // the terms changed after the account accepted them
        val updatedOn = java.time.Instant.now().plusSeconds(60).toString()
        // updated_on is a minute ahead, so it falls after the account's acceptance and the prompt
        // appears at login.
        BackendServer.setRemoteConfig("terms_and_conditions_update_confirmation",
            """{"url":"https://www.shop.example/legal/terms/","updated_on":"$updatedOn"}""")
        runner.toLogin()
        val main = runner.logIn() as MainActivity
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().requireView()
        assertEquals(main.getString(R.string.terms_and_conditions_alert_title), dialog.findViewById<TextView>(R.id.title).text.toString())

        dialog.findViewById<View>(R.id.confirmButton).tap()
        val terms = runner.settle()
        assertTrue(terms is CampaignActivity)
        assertEquals("https://www.shop.example/legal/terms/", shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun duringMaintenanceTheCartsOrderButtonShowsTheMaintenancePage() {
        // With startsIn 0 the window runs from an hour ago to an hour from now, so the app is in
        // maintenance from the start.
        maintenance()
        guest()
        openProduct(runner, "100001").findViewById<View>(R.id.addToCart).tap()
        runner.settle()
        // Leaves the product screen and returns to the main screen, whose cart tab is selected
        // next.
        runner.current.onBackPressed()
        runner.settle().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
        val page = orderFromCart()
        assertTrue(page is MaintenanceActivity)
        assertEquals("https://www.shop.example/maintenance/", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun maintenanceStartingDuringCheckoutStopsTheOrderAtTheMaintenancePage() {
        Cart.hasRestoreCart = false
        jp.co.evtalix.stub.OrderTestData.saveCart("taro.yamada@example.com", "100001", 1)
        // the app fetches Remote Config as the main screen starts: the window it gets begins in an hour
        maintenance(2 * 3600_000)
        runner.toLogin()
        runner.logIn().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_cart
        val checkout = orderFromCart()
        firstSlotToDetails(runner, checkout)
        // the window is checked before the form, so a payment need not be chosen yet; the app's clock reaches it
        DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis() + 2 * 3600_000)
        checkout.findViewById<View>(R.id.confirmOrder).tap()
        val page = runner.settle()
        assertTrue(page is MaintenanceActivity)
    }

    @Test
    fun aProductsSaleBannerOpensTheSaleWithItsProducts() {
        guest()
        // Settles at most ten times, stopping once the sales are loaded; the banner depends on
        // them.
        repeat(10) { if (MMTMgr.validMMTs == null) runner.settle() }
        val page = openProduct(runner, "500002") as FragmentActivity
        page.findViewById<View>(R.id.discountPromotionBanner).tap()
        runner.settle()
        // The product page has its own nav container, so the detail is looked up there and not in
        // the main nav host.
        val detail = page.supportFragmentManager.findFragmentById(R.id.productDetailContainer)!!
            .childFragmentManager.primaryNavigationFragment as YoridoriDetailFragment
        assertEquals(listOf("500002", "500003"), detail.viewModel.filteredProducts.value!!.map { it.code })
    }

    /** A maintenance window from an hour before to an hour after [startsIn] from now (now unless given), with its page. */
    private fun maintenance(startsIn: Long = 0) {
        // The formatter uses the JVM's default time zone. Example: with startsIn 0 at 12:00,
        // start_at is 11:00 and end_at is 13:00.
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = System.currentTimeMillis() + startsIn
        BackendServer.setRemoteConfig("maintenance_window",
            """{"is_enabled":true,"start_at":"${format.format(now - 3600_000)}","end_at":"${format.format(now + 3600_000)}","url":"https://www.shop.example/maintenance/"}""")
    }

    /** Taps the cart tab's order button, the cart list's last row, and returns the screen that follows. */
    private fun orderFromCart(): Activity {
        val list = runner.settle().findViewById<RecyclerView>(R.id.recyclerView)
        // The order button sits in the list's last row, so that row is scrolled into view and laid
        // out before it is looked up.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        runner.settle(1)
        runner.current.findViewById<View>(R.id.order).tap()
        return runner.settle()
    }

    /**
     * Searches depth-first, checking the view itself before its children in order; returns the
     * first RecyclerView found, or null.
     */
    private fun findRv(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findRv(v.getChildAt(i))?.let { return it }
        return null
    }
}
