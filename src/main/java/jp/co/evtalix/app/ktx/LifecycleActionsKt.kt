package jp.co.evtalix.app.ktx

import androidx.lifecycle.Lifecycle

/**
 * Runs immediately if already resumed. Otherwise ResumeObserver is registered with the action.
 */
fun Lifecycle.runWhenResumed(action: () -> Unit) {
    if (this.currentState == Lifecycle.State.RESUMED) {
        action()
    } else {
        this.addObserver(ResumeObserver(this, action))
    }
}

/**
 * Runs immediately if not started. Otherwise StopObserver is registered with the action, which runs
 * it once the lifecycle drops below STARTED.
 */
fun Lifecycle.runWhenStopped(action: () -> Unit) {
    if (!this.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        action()
    } else {
        this.addObserver(StopObserver(this, action))
    }
}
