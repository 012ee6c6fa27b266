/*
 * Passes any data URI it was opened with, as a string, to DeeplinkManager. It logs failures
 * instead of throwing and always finishes, so it never stays on screen.
 */
package jp.co.evtalix.app

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import jp.co.evtalix.app.utils.DeeplinkManager

class LinkDispatcherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val uri = intent.data
            if (uri != null) {
                Log.e("Deep links", "LinkDispatcherActivity URI $uri")
                DeeplinkManager.handleDeeplink(this, uri.toString())
            }
        } catch (e: Exception) {
            Log.e("Deep links", "Invalid URI $e")
        } finally {
            finish()
        }
    }
}
