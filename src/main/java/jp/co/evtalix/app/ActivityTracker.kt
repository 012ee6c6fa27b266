/*
 * Keeps the app's list of live activities as weak references: each activity is added when it is
 * created and passed to app.removeActivity when it is destroyed. StartupActivity and the two link
 * dispatchers clear app.initialized when they open with an empty stack or as task root. Any
 * activity created while the flag is still set relaunches StartupActivity in a cleared new task
 * and finishes itself. If no MainActivity is open, category, address and coupon state are reset
 * first.
 */
package jp.co.evtalix.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import java.lang.ref.WeakReference
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.utils.CouponManager

/**
 * APPのアクティビティスタックのトラッカー
 */
class ActivityTracker(
    private val app: TheApp
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (
            activity is StartupActivity || activity is LinkDispatcherActivity ||
            activity is AfLinkDispatcherActivity
        ) {
            // 起動系のアクティビティでは、次のどちらかの場合にフラグを解除します
            // 1.)スタックが空の場合
            // 2.)アクティビティはルートです
            var rootActivity = app.activityStack.isEmpty()
            // An empty stack already counts as root, so isTaskRoot is checked only when other
            // activities are tracked.
            if (!rootActivity) {
                rootActivity = activity.isTaskRoot
            }
            if (rootActivity) {
                app.initialized = false
            }
        }
        // This check covers every activity type, so a startup activity that is not root keeps the
        // flag and is itself relaunched.
        if (app.initialized) {
            // フラグが立っている場合は、スタートアップアクティビティを新しいタスクで起動し直し、
            // このアクティビティを閉じます。
            val newActivity = Intent(activity, StartupActivity::class.java)
            newActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(newActivity)
            // Zero for both animations suppresses the transition.
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }
        if (!app.isActivityOpen(MainActivity::class.java)) {
            CategoryProvider.reset()
            UserAddrProvider.resetSetup()
            CouponManager.refreshEnabled = true
        }
        // This runs even after finish() above, and the weak reference does not keep the activity
        // alive.
        app.activityStack.add(WeakReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        app.removeActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // nothing
    }
}
