/*
 * Starts WebActivity with an explicit intent that carries the given url and title as extras,
 * either of which may be null.
 */
package jp.co.evtalix.app.ui.web

import android.content.Context
import android.content.Intent

object WebActivityLauncher {
    @JvmStatic
    fun start(context: Context, url: String?, title: String?) {
        WebActivity.defaultCode
        val intent = Intent(context, WebActivity::class.java).apply {
            putExtra("url", url)
            putExtra("title", title)
        }
        context.startActivity(intent)
    }
}
