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

fun Lifecycle.runWhenStarted(action: () -> Unit) {
    if (!this.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        action()
    } else {
        this.addObserver(StartObserver(this, action))
    }
}
