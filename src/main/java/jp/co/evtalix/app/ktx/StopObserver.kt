package jp.co.evtalix.app.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs the action once, as soon as the lifecycle drops below STARTED (ON_STOP or ON_DESTROY), and
 * then stops observing.
 */
class StopObserver(
    private val lifecycle: Lifecycle,
    private val action: () -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycle.removeObserver(this)
            action()
        }
    }
}
