package jp.co.evtalix.app.ktx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs action once when lifecycle is destroyed; the observer removes itself first.
 */
fun doOnDestroy(lifecycle: Lifecycle, action: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            action()
        }
    })
}
