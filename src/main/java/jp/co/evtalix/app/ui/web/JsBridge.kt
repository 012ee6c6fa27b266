package jp.co.evtalix.app.ui.web

import android.webkit.JavascriptInterface

// Receives messages posted from the page's JavaScript
class JsBridge {
    /**
     * Messages arriving before a handler is set are dropped.
     */
    var handler: (String) -> Unit = {}

    @JavascriptInterface
    fun postMessage(name: String) {
        handler.invoke(name)
    }
}
