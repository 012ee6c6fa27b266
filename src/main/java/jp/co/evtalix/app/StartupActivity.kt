package jp.co.evtalix.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The launcher: shows the app's splash while bootstrap() picks onboarding, the main screen or
 * login.
 */
class StartupActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup)
        lifecycleScope.launch { bootstrap(this@StartupActivity) }
    }
}
