/*
 * Receives AppsFlyer deep-link results, and for a FOUND result parses the deep-link value into a
 * Uri stored in app.deepLinkUri. The link is also dispatched at once through DeeplinkManager, but
 * only when LocalUser reports a valid session and MainActivity is open. NOT_FOUND and other
 * statuses are only logged. All logging goes through logDebug, which writes only when the
 * build_type string resource equals debug.
 */
package jp.co.evtalix.app

import android.net.Uri
import android.util.Log
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.utils.DeeplinkManager

/**
 * AppsFlyerのディープリンクを受け取り、URIをアプリに保持する。
 * セッションが有効でMainActivityが開いていれば、そのままディープリンクを処理する。
 */
class DeepLinkHandler(
    private val app: TheApp
) : DeepLinkListener {

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                logDebug("DeepLinkResult.Status.FOUND")

                // If reading the value throws, the callback returns without changing
                // app.deepLinkUri.
                val deepLinkValue: String? = try {
                    deepLinkResult.deepLink.deepLinkValue
                } catch (e: Exception) {
                    logDebug("DeepLinkResult deepLinkValue error $e")
                    return
                }
                logDebug("DeepLinkResult deepLinkValue $deepLinkValue")

                // Any exception from parsing or dispatching is caught and logged here rather than
                // thrown out of the callback.
                try {
                    val uri = Uri.parse(deepLinkValue)
                    app.deepLinkUri = uri
                    if (LocalUser.isSessionValid() && app.isActivityOpen(MainActivity::class.java)) {
                        DeeplinkManager.handleDeeplink(context = app, link = uri.toString())
                    }
                } catch (e: Exception) {
                    logDebug("DeepLinkResult deepLinkValue error $e")
                }
            }
            DeepLinkResult.Status.NOT_FOUND -> logDebug("DeepLinkResult.Status.NOT_FOUND")
            else -> logDebug("DeepLinkResult.Status.ERROR ${deepLinkResult.error}")
        }
    }

    // デバッグビルドのときだけログを出す
    private fun logDebug(message: String) {
        if (TheApp.stringResourceEquals(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: $message")
        }
    }
}
