/*
 * Creates one FirebaseAnalytics instance on first use, and every AnalyticsHelper shares it through
 * the companion. The class is also an RxJava Long consumer: each value it receives starts a remote
 * config fetch. The companion also holds two prebuilt helpers, a launcher for the verify-code
 * limit dialog and a single shared countdown job.
 */
package jp.co.evtalix.app.utils

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.MultiActionFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnalyticsHelper : io.reactivex.rxjava3.functions.Consumer<Long> {

    fun initAnalytics() {
        // The instance is created only once. Later calls find the companion field non-null and do
        // nothing.
        synchronized(this) {
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(
                    TheApp.instance.appContext
                )
            }
        }
    }

    // Re-fetches the remote config on every tick
    override fun accept(it: Long) {
        // The fetch's exception, null on success, is passed to completed, which ignores it.
        val completed: (Exception?) -> Any? = MultiActionFunction(12)
        // Exceptions thrown while starting the fetch are caught and dropped here, so accept never
        // throws back into the Rx stream.
        try {
            // fetch(0) asks for a zero cache expiration, so each tick goes to the server instead
            // of reusing cached values. When remoteConfig is null, no fetch happens.
            RemoteConfigHelper.remoteConfig?.fetch(0)?.addOnCompleteListener { task ->
                completed(task.exception)
            }
        } catch (e: Exception) {
            e.cause
        }
    }

    fun setUserProperty(userProperty: String, value: String?) {
        // Calling initAnalytics first makes the !! below hold, even if no one initialized
        // analytics earlier.
        initAnalytics()
        firebaseAnalytics!!.setUserProperty(userProperty, value)
        Log.d("firebase_event", "setUserProperty : $userProperty  $value")
    }

    companion object {
        val primary = AnalyticsHelper()
        val secondary = AnalyticsHelper()
        var firebaseAnalytics: FirebaseAnalytics? = null

        /**
         * startCountdown cancels this job before launching a new one, so at most one countdown
         * runs at a time.
         */
        var countdownJob: Job? = null

        /**
         * The caller's callback becomes the confirm handler, and the arguments carry only a title,
         * a message and the positive button text.
         */
        fun showVerifyCodeLimitDialog(fragmentManager: FragmentManager, onLimitDialogDismiss: () -> Unit) {
            ConfirmDialog().apply {
                arguments =
                    Bundle().apply {
                        putString("title", getResourceString(R.string.verify_code_limit_title))
                        putString("message", getResourceString(R.string.verify_code_limit_message))
                        putString("positive_text", getResourceString(R.string.ok))
                    }
            }.also { dialog ->
                dialog.show(fragmentManager, ConfirmDialog::class.simpleName)
                dialog.onConfirm = onLimitDialogDismiss
            }
        }

        /**
         * The job runs on the main dispatcher, so onTick can touch UI directly. Ticks come one
         * second apart: 60 arrives after one second and 0 after 61 seconds, which makes 61 calls
         * in all.
         */
        fun startCountdown(onTick: (Long) -> Unit) {
            countdownJob?.cancel()
            countdownJob = CoroutineScope(Dispatchers.Main).launch {
                var remaining = 60L // 倒计时时间，单位：秒
                while (remaining >= 0) {
                    delay(1000)
                    onTick(remaining)
                    remaining--
                }
            }
        }
    }
}
