package jp.co.evtalix.app.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs the action once, on the next ON_RESUME, and then stops observing.
 */
class ResumeObserver(
    private val lifecycle: Lifecycle,
    private val action: () -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            lifecycle.removeObserver(this)
            action()
        }
    }
}
