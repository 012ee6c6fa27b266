/*
 * Always finishes at once. When opened with a data URI while MainActivity isn't open, it first
 * starts StartupActivity, without passing the URI along.
 */
package jp.co.evtalix.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import jp.co.evtalix.app.TheApp as AppContextProvider

class AfLinkDispatcherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val uri = intent.data
            if (uri != null) {
                if (!AppContextProvider.getInstance().isActivityOpen(MainActivity::class.java)) {
                    startActivity(Intent(this, StartupActivity::class.java))
                }
            }
        } catch (e: Exception) {
            // Errors are only logged; finally still closes the activity.
            Log.e("Deep links", "Invalid URI $e")
        } finally {
            finish()
        }
    }
}
