/*
 * Routes incoming links to screens by scheme: custom evtalix links dispatch on their host, https
 * links become either an order App Link or an in-app web page, and mailto opens a mail composer.
 * The optional callbacks let a caller take over the product, campaign and web cases instead of
 * starting activities. Most launch paths first ask TheApp whether MainActivity is open; if it is
 * not, they build a task stack with MainActivity at the bottom, so Back returns to the main
 * screen. WebView clients reuse the same routing through shouldOverrideUrl, and every start goes
 * through startActivitySafe, which swallows launch failures.
 */
package jp.co.evtalix.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import jp.co.evtalix.app.AppLinkConfig
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.order.OrderProcessActivity
import jp.co.evtalix.app.ui.pdf.PdfViewActivity
import jp.co.evtalix.app.ui.product.ProductDetailActivity
import jp.co.evtalix.app.ui.web.CampaignActivity
import jp.co.evtalix.app.ui.web.WebActivity

object DeeplinkManager {
    /**
     * Hosts that open MainActivity, the screen with the bottom navigation bar, rather than a
     * separate screen.
     */
    val bottomTabHosts = listOf(
        "home", "search", "cart", "me"
    )

    /**
     * Matches the App Link host and path from string resources and reports code 1 on a match; both
     * the https branch and shouldOverrideUrl test for that code.
     */
    val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        val host = getResourceString(R.string.applink_host)
        val path = getResourceString(R.string.applink_path)
        addURI(host, path, 1)
    }

    fun openHome(context: Context){
        val uri = "evtalix://home".toUri()
        // Passes reloadState true, so MainActivity receives reload_state_flag set.
        handleDeeplink(context, uri.toString(), true)
    }

    fun isActivityOpen(c: Class<out Activity>): Boolean {
        return TheApp.getInstance().isActivityOpen(c)
    }

     fun Uri.getQueryParam(
        url: String,
        key: String
    ): String {
        val param = getQueryParameter(key)
        if (param.isNullOrEmpty()) return ""
        val paramKey = "$key="
        val index = url.indexOf(paramKey)
        return if(index == -1) ""  else {
            url.substring(index + paramKey.length).ifEmpty { "" }
        }
    }

    /**
     * Unknown schemes and unknown evtalix hosts do nothing, and a null or empty link returns at
     * once.
     */
    fun handleDeeplink(
        context: Context,
        link: String?,
        reloadState: Boolean = false,
        onCampaign: ((String)->Unit)? = null,
        onProduct: ((Cat.Product)->Unit)? = null,
        pdfViewerHelper: ((String, String) -> Unit)? = null,
        activity: FragmentActivity? = null
    ) {
        if (link.isNullOrEmpty()) return
        val uri = link.toUri()
        Log.e("DeeplinkManager", "uri = $uri")
        when (uri.scheme) {
            "evtalix" -> {
                val host = uri.host
                if (host in bottomTabHosts) {
                    // 下部ナビゲーションバーを含むメイン画面を起動する
                    val intent = Intent(context, MainActivity::class.java)
                    intent.data = uri
                    intent.putExtra("NAVIGATION_NAV_FLAG", true)
                    intent.putExtra("reload_state_flag", reloadState)
                    // If MainActivity is already running, the intent goes to the current task;
                    // otherwise TaskStackBuilder starts it as the root of a fresh stack.
                    if (this.isActivityOpen(MainActivity::class.java)) {
                        startActivitySafe(context, intent)
                    } else {
                        TaskStackBuilder.create(context)
                            .addNextIntent(intent)
                            .startActivities()
                    }
                } else {
                    when(host){
                        "rating" -> {
                            // Prefers the context when it is an Activity and falls back to the
                            // activity argument; with neither, no review is requested. The review
                            // flow is launched only after requestReviewFlow completes
                            // successfully.
                            if(context is Activity){
                                val activity = context as Activity
                                val manager: ReviewManager = ReviewManagerFactory.create(activity)
                                val request = manager.requestReviewFlow()
                                request.addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        val reviewInfo = task.result
                                        val flow = manager.launchReviewFlow(activity, reviewInfo)
                                    }
                                }
                            } else if(activity != null){
                                val manager: ReviewManager = ReviewManagerFactory.create(activity)
                                val request = manager.requestReviewFlow()
                                request.addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        val reviewInfo = task.result
                                        val flow = manager.launchReviewFlow(activity, reviewInfo)
                                    }
                                }
                            }
                        }
                        "webview" -> {
                            // 任意urlを開く窓口 例: evtalix://webview?url=https://google.com&title=Google
                            val url = uri.getQueryParam(link,"url")
                            // From here the whole raw link is used for the PDF check, while the
                            // extracted url is used only when opening the web page.
                            if(url.isEmpty()) return
                            val title = uri.getQueryParameter("title") ?: ""
                            // A link ending in .pdf opens PdfViewActivity, and the web page and
                            // helper steps are skipped.
                            val ret = handlePdfLink(context, link, title)
                            if (!ret) {
                                if (pdfViewerHelper != null) {
                                    // The helper receives the title and the full evtalix link, not
                                    // the extracted url.
                                    pdfViewerHelper.invoke(title, link)
                                } else {
                                    openWebPage(context, title, url)
                                }
                            }
                        }
                        "pdp" -> {
                            val productCode = uri.getQueryParameter("code")
                            if(productCode.isNullOrEmpty()) return
                            // Can be null when no available product matches the code.
                            val product = CategoryProvider.getAvailableProduct(productCode)
                            // With a callback, an unknown code does nothing and no screen is
                            // started.
                            if (onProduct != null) {
                                if (product != null) {
                                    onProduct.invoke(product)
                                }
                            } else {
                                // When MainActivity is not running, it is started with the uri and
                                // deeplinkWithDpd whether or not the product lookup succeeded.
                                if (!isActivityOpen(MainActivity::class.java)) {
                                    // MainActivityが存在しない場合
                                    val intent = Intent(context, MainActivity::class.java)
                                    intent.data = uri
                                    intent.putExtra("deeplinkWithDpd", true)
                                    TaskStackBuilder.create(context)
                                        .addNextIntent(intent)
                                        .startActivities()
                                } else if (product != null) {
                                    val intent = Intent(context, ProductDetailActivity::class.java)
                                    intent.putExtra("productCode", productCode)
                                    startActivitySafe(context, intent)
                                }
                            }
                        }
                        "browser" -> {
                            val browserUrl =
                                if (uri.queryParameterNames.contains("browserUrl"))
                                    uri.getQueryParam(link,"browserUrl")
                                else
                                    uri.getQueryParam(link,"url")
                            if(browserUrl.isEmpty()) return
                            val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl))
                            startActivitySafe(context, urlIntent)
                        }
                        "campaign" -> {
                            val url = uri.getQueryParam(link,"url")
                            if(url.isEmpty()) return
                            val ret = handlePdfLink(context, link)
                            if (!ret) {
                                // When onCampaign is set, invoke returns Unit, which is non-null,
                                // so run is skipped; run executes only when there is no callback.
                                onCampaign?.invoke(url) ?: run {
                                    // With MainActivity running, CampaignActivity is opened
                                    // directly; otherwise MainActivity is started with the
                                    // campaign url in extras.
                                    if (this.isActivityOpen(MainActivity::class.java)) {
                                        val intent = Intent(context, CampaignActivity::class.java)
                                        intent.putExtra("url", url)
                                        startActivitySafe(context, intent)
                                    } else {
                                        val intent = Intent(context, MainActivity::class.java)
                                        intent.putExtra("deeplinkWithCampaignUrl", url)
                                        intent.putExtra("deeplinkWithCampaign", true)
                                        startActivitySafe(context, intent)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            "https" -> {
                // App Link の処理
                if (uriMatcher.match(uri) == 1) {
                    val intent = Intent(context, OrderProcessActivity::class.java)
                    intent.data = uri
                    intent.putExtra("from_app_link", true)
                    if (this.isActivityOpen(MainActivity::class.java)) {
                        startActivitySafe(context, intent)
                    } else {
                        // The stack places MainActivity under OrderProcessActivity, so leaving the
                        // order screen lands on the main screen.
                        TaskStackBuilder.create(context)
                            .addNextIntent(Intent(context, MainActivity::class.java))
                            .addNextIntent(intent)
                            .startActivities()
                    }

                } else {
                    // HTTPSページを開く
                    if (pdfViewerHelper != null) {
                        // Any other https page is shown with an empty title.
                        pdfViewerHelper.invoke("", uri.toString())
                    } else {
                        openWebPage(context, "", uri.toString())
                    }
                }
            }
            "mailto" -> {
                // ACTION_SENDTO with the mailto uri lets the system choose a mail app.
                val intent = Intent(Intent.ACTION_SENDTO,uri)
                startActivitySafe(context, intent)
            }

        }
    }

    fun extractPdfUrl(link: String): String? {
        val pattern = Regex("""https?://[^\s]+\.pdf""")
        return pattern.find(link)?.value  // .pdf で終わる部分を取り出す
    }

    /**
     * PDFファイルの場合の処理
     * @return true の場合 PDFファイルとして処理された 処理を終わらせる false の場合 処理されなかった
     */
    fun handlePdfLink(context: Context, link: String, title: String? = null): Boolean {
        // Only the end of the whole link is checked, so a .pdf followed by a query string is not
        // treated as a PDF.
        return if(link.endsWith(".pdf")) {
            val url = extractPdfUrl(link)
            val intent = Intent(context, PdfViewActivity::class.java)
            intent.putExtra("url", url)
            title?.let { intent.putExtra("title", it) }
            // The stack is built only when neither MainActivity nor LoginRegisterActivity is open;
            // either one counts as an existing screen to return to.
            if (!this.isActivityOpen(MainActivity::class.java) && !isActivityOpen(LoginRegisterActivity::class.java)) {
                // MainActivityが存在しない場合
                TaskStackBuilder.create(context)
                    .addNextIntent(Intent(context, MainActivity::class.java))
                    .addNextIntent(intent)
                    .startActivities()
            }
            else {
                // MainActivity または LoginRegisterActivity が存在する場合
                startActivitySafe(context, intent)
            }
            // true tells callers the link has been consumed and they should stop handling it.
            true
        } else {
            false
        }
    }
    /**
     * Uses the same stacking rule as handlePdfLink before opening WebActivity with the url and
     * title.
     */
    fun openWebPage(context: Context, title: String, url : String) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        if (!this.isActivityOpen(MainActivity::class.java) && !isActivityOpen(LoginRegisterActivity::class.java)) {
            // MainActivityが存在しない場合
            TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, MainActivity::class.java))
                .addNextIntent(intent)
                .startActivities()
        }
        else {
            // MainActivity または LoginRegisterActivity が存在する場合
            startActivitySafe(context, intent)
        }
    }

    /**
     * Calls context.startActivity directly; any failure, such as no app to handle the uri, is
     * swallowed.
     */
    fun openExternalUrl(context: Context, url: String) {
        try {
            val urlLink = url
            val browserIntent = Intent(Intent.ACTION_VIEW, urlLink.toUri())
            context.startActivity(browserIntent)
        } catch (e: Exception) {
            // 起動できない場合は無視する
        }
    }

    fun openCustomTab(context: Context, url: String) {
        val params = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.white)) // ツールバーの色を設定
            .build()

        // Chrome Custom Tab アプリを起動
        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(params)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
            .setStartAnimations(
                context,
                R.anim.slide_in_from_right,
                R.anim.fade_out
            ) // スライド表示
            .setExitAnimations(
                context,
                R.anim.fade_in,
                R.anim.slide_out_to_right
            ) // 戻るときのアニメーション
            .build()

        // Sets EXTRA_REFERRER so the opened page sees this app's package as the referrer.
        val referrerUri = "android-app://${context.packageName}".toUri()
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, referrerUri)
        customTabsIntent.launchUrl(context, url.toUri())
    }

    /**
     * WebViewからのリンク処理を ShouldOverrideで行うためのメソッド
     * WebViewでは WebViewクライアントから呼び出して、その中に必要なリンクを書いていく
     * return true:WebViewでロードしない false:WebViewでロードする
     */
    fun  shouldOverrideUrl(webView: WebView, link: String?, activity: FragmentActivity?): Boolean {
        if (link.isNullOrEmpty()) return false
        return if(link.endsWith(".pdf")) {
            val intent = Intent(webView.context, PdfViewActivity::class.java)
            val url = extractPdfUrl(link)
            intent.putExtra("url", url)
            startActivitySafe(webView.context, intent)
            true
        } else if (link.startsWith(AppLinkConfig.APP_LINK_URL) && uriMatcher.match(link.toUri()) == 1) {
            handleDeeplink(webView.context, link)
            true
        } else if (link.contains("webview") && link.contains("url")) {
            val splitLink = link.split("url=")
            if (splitLink.size > 1) {
                val url = splitLink[1]
                handleDeeplink(webView.context, url)
                true
            } else false
        } else if (link.startsWith("evtalix")) {
            // Only this path forwards the activity, which the rating host needs when the WebView
            // context is not an Activity.
            handleDeeplink(webView.context, link, activity = activity)
            true
        } else if (link.startsWith("mailto")) {
            handleDeeplink(webView.context, link)
            true
        } else false
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags replaces
     * any flags already on the intent. A failure is retried once through the application context,
     * and a second failure is ignored.
     */
    fun startActivitySafe(context: Context, intent: Intent) {
        try {
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                context.applicationContext.startActivity(
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
            }
        } catch (e: Exception) {
            try {
                context.applicationContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                // 起動できない場合は無視する
            }
        }
    }
}
