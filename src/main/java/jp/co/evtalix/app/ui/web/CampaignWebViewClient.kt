/*
 * Connects the fragment's WebView to the app. When a page finishes loading, it runs the fragment's
 * page-loaded callback once. When a page starts, it tells the page which bridge methods exist. On
 * every navigation it fills fe_replace_ placeholders from fragment.replaceParams. It then sends
 * PDF links to DeeplinkManager.shouldOverrideUrl and every other link to
 * DeeplinkManager.handleDeeplink, so the WebView never loads those links itself.
 */
package jp.co.evtalix.app.ui.web

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.utils.DeeplinkManager

class CampaignWebViewClient(val fragment: CampaignFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.pageLoadedCallback.invoke()
        // The callback is reset to a no-op, so later page loads, such as after navigateToUrl, do
        // not run it again.
        fragment.pageLoadedCallback = {}
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val protocol = ArrayList<String>().apply {
            add("close")
            add("hideNavigationBar")
            add("setNavigationBar")
            add("navigateToUrl")
            add("acceptTerm")
            add("addToCart")
            add("getProducts")
            add("addToFavorites")
            add("removeFromFavorites")
            add("getFavorites")
        }

        val params = HashMap<String, Any>().apply {
            put("version", "1.0.0")
            put("apis", protocol.toTypedArray())
        }

        // Tell the page which bridge methods this app version supports.
        try {
            // Gson writes something like {"version":"1.0.0","apis":["close",...]}, with key order
            // set by the HashMap. The text is placed inside single quotes, so window.KAKApiVersion
            // holds a string, not an object.
            val jsonToset = Gson().toJson(params, MapTypeTokenCopy().type)
            val evalString = "(function() { window.KAKApiVersion = '$jsonToset'; return window.KAKApiVersion })();"

            // Any exception here, including a null binding, is swallowed by the empty catch, so
            // page loading goes on.
            fragment.binding!!.webView.evaluateJavascript(evalString, null)
        } catch (e: Exception) {
        }
    }

    /**
     * Returning true stops the WebView from loading the URL. Every non-null URL returns true,
     * except PDF links, which return whatever DeeplinkManager decides.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val overrideLog = "shouldOverrideUrlLoading: $url"
        if (TheApp.instance.getString(R.string.build_type) == "debug") {
            Log.d("TEST", "logDebug: $overrideLog")
        }
        // Fills placeholders that follow "=" or "%3D" from replaceParams. For example,
        // "?id=fe_replace_user" becomes "?id=" plus replaceParams["fe_replace_user"], or "?id=" if
        // that key is missing.
        val modifiedUrl = url?.replace(Regex("(?<=(\\=|%3D))fe_replace_\\w+")) { matchResult ->
            val key = matchResult.value
            val value = fragment.replaceParams[key]
            value?.toString() ?: ""
        }

        if (modifiedUrl != null) {
            // The check matches ".pdf" anywhere in the URL, including the query string.
            if (modifiedUrl.contains(".pdf")) {
                return DeeplinkManager.shouldOverrideUrl(
                    fragment.binding!!.webView,
                    modifiedUrl,
                    null
                )
            }
            // If the fragment has no context, the link is dropped but true is still returned.
            fragment.context?.let {
                DeeplinkManager.handleDeeplink(
                    it,
                    modifiedUrl,
                    activity = fragment.activity
                )
            }
            return true
        }
        // Only a null URL reaches this point, and the WebView then handles it as usual.
        return false
    }
}
