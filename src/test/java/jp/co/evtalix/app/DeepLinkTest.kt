package jp.co.evtalix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.co.evtalix.app.ui.mine.MineFragment
import android.widget.TextView
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import org.json.JSONObject
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.ui.product.ProductDetailActivity
import jp.co.evtalix.app.ui.search.SearchRootFragment
import jp.co.evtalix.app.ui.pdf.PdfViewActivity
import org.robolectric.Robolectric
import jp.co.evtalix.app.ui.web.CampaignActivity
import jp.co.evtalix.app.ui.web.WebActivity
import jp.co.evtalix.stub.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val runner = AppRunner()

    @Before
    fun backend() {
        BackendServer.start()
        BackendServer.reset()
    }

    /** Closes what the test left open, so the next test starts without a main screen. */
    @After
    fun close() {
        runner.close()
    }

    /** A guest on the main screen. */
    private fun guest(): Activity {
        runner.toLogin().findViewById<View>(R.id.anonymousLogin).tap()
        return runner.settle()
    }

    /** Opens [link] as a browser would: Android picks the activity from the manifest's filters. */
    private fun open(link: String): Activity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        context.startActivity(intent.setClassName(target.packageName, target.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return runner.settle()
    }

    private fun shown(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
            ?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun linksOpenTheirScreensWhileTheAppRuns() {
        assertTrue(guest() is MainActivity)

        val web = open("evtalix://webview?title=FAQ&url=https://www.shop.example/store/app/faq/faq_index/")
        assertTrue(web is WebActivity)
        assertEquals("https://www.shop.example/store/app/faq/faq_index/",
            shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        val campaign = open("evtalix://campaign?url=https://www.shop.example/campaign/spring/")
        assertTrue(campaign is CampaignActivity)
        assertEquals("https://www.shop.example/campaign/spring/",
            shadowOf(campaign.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun tabAndProductLinksReachTheRunningMainScreen() {
        val main = guest()
        // a tab link goes to the main screen already open, which switches the tab
        assertTrue(open("evtalix://me") === main)
        assertTrue(shown(main) is MineFragment)
        open("evtalix://search")
        assertTrue(shown(main) is SearchRootFragment)
        // an AppsFlyer link leaves the running app as it is, without starting it again
        assertTrue(open("https://evtalix.onelink.me/Ab1c/spring") === main)

        // the catalogue arrives over the network after the main screen shows
        repeat(10) { if (CategoryProvider.getAvailableProduct("100001") == null) runner.settle() }
        val page = open("evtalix://pdp?code=100001")
        assertTrue(page is ProductDetailActivity)
        assertEquals("新潟県産コシヒカリ 5kg", page.findViewById<TextView>(R.id.productName).text.toString())
    }

    @Test
    fun linksOpenTheirScreensFromAColdStart() {
        val main = open("evtalix://me")
        assertTrue(main is MainActivity)
        assertTrue(shown(main) is MineFragment)

        val web = open("evtalix://webview?title=FAQ&url=https://www.shop.example/store/app/faq/faq_index/")
        assertTrue(web is WebActivity)
    }

    /**
     * Hands the app's AppsFlyer listener what the SDK finds for a OneLink link whose deep link
     * value is [value]. The SDK resolves links with code it loads as DEX at run time, which the
     * JVM can't run, so the test stands in for it (DeepLink.AFInAppEventType is its own factory
     * for a link's data).
     */
    private fun appsFlyerFinds(value: String): Activity {
        val link = DeepLink.AFInAppEventType(JSONObject(mapOf("deep_link_value" to value)))
        DeepLinkHandler(TheApp.app).onDeepLinking(DeepLinkResult(link, null))
        return runner.settle()
    }

    @Test
    fun anAppsFlyerLinkStartsTheAppAndOpensItsScreen() {
        // a first open: the app starts from its startup screen, which shows the guide; the link
        // found meanwhile waits for the main screen
        assertTrue(open("https://evtalix.onelink.me/Ab1c/spring") is OnboardingActivity)
        appsFlyerFinds("evtalix://me")
        runner.current.findViewById<View>(R.id.startButton).tap()
        runner.settle()
        signedIn(runner)
        // the main screen opens it once the catalogue has arrived over the network
        repeat(10) { if (TheApp.app.deepLinkUri != null) runner.settle() }
        assertTrue(shown(runner.settle()) is MineFragment)

        // with the main screen open and the member signed in, a link found opens its screen at once
        val web = appsFlyerFinds("evtalix://webview?title=FAQ&url=https://www.shop.example/store/app/faq/faq_index/")
        assertTrue(web is WebActivity)
    }

    @Test
    fun pdfAndBrowserLinksLeaveForTheirViewers() {
        guest()
        val pdf = open("evtalix://webview?title=Leaflet&url=https://www.shop.example/leaflet/2026.pdf")
        assertTrue(pdf is PdfViewActivity)
        assertEquals("https://www.shop.example/leaflet/2026.pdf", pdf.intent.getStringExtra("url"))

        // the browser is outside the app, so only the intent handed to it is seen
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("evtalix://browser?url=https://www.shop.example/news/"))
        val dispatcher = Robolectric.buildActivity(LinkDispatcherActivity::class.java, link).setup().get()
        val browser = shadowOf(dispatcher).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.shop.example/news/", browser.dataString)
    }
}
