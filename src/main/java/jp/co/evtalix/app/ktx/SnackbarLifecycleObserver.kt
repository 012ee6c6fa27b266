package jp.co.evtalix.app.ktx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar

/**
 * Dismisses the snackbar when the lifecycle it is tied to is destroyed, then removes itself.
 */
class SnackbarLifecycleObserver(
    private val snackbar: Snackbar?,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        snackbar?.dismiss()
        lifecycle.removeObserver(this)
    }
}
