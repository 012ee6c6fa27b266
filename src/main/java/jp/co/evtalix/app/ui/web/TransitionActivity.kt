package jp.co.evtalix.app.ui.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Where a transition through TransitionActivity leads.
 */
enum class Dest {
    /** Leave the flow: the screen named by the "from" extra, which stays below, shows again. */
    EXIT
}

/**
 * Passes through to the destination in the "destination" extra. The payment page's close button
 * comes here with EXIT once it has finished itself, so this closes at once and the screen that
 * opened the payment page is shown again.
 */
class TransitionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        route()
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // REORDER_TO_FRONT hands a new request to the instance already in the task.
        setIntent(intent)
        route()
    }

    private fun route() {
        when (intent.getSerializableExtra("destination") as Dest?) {
            Dest.EXIT, null -> finish()
        }
    }
}
