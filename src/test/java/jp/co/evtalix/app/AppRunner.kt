package jp.co.evtalix.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import android.view.View
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.stub.BackendServer

/**
 * Starts the app from its launcher as Android would and follows every activity it starts,
 * printing each activity and fragment shown and, when [screens] is set, saving a PNG of each.
 */
class AppRunner(private val screens: File? = null) {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private var shot = 0

    init {
        // The device's AndroidKeyStore, which the encrypted preferences need.
        FakeAndroidKeyStore.install()
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        // Robolectric keeps the app's static state from one test to the next in the same class:
        // the last runner's activities are closed and the signed-in user is cleared as at a new
        // install.
        previous?.close()
        previous = this
        jp.co.evtalix.app.model.local.LocalUser.clear()
        // nor is a payment remembered from an earlier test's order
        jp.co.evtalix.app.model.local.LocalUser.setLastPayment(null)
    }

    /** Destroys every activity this runner opened, as Android does when the task is closed. */
    fun close() {
        destroy(controllers)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun destroy(list: List<ActivityController<out Activity>>) = list.asReversed().forEach {
        runCatching { it.pause() }
        runCatching { it.stop() }
        runCatching { it.destroy() }
    }

    companion object {
        private var previous: AppRunner? = null
    }

    val current: Activity
        get() = controllers.last { !it.get().isFinishing }.get()

    /** The activities open now, oldest first. */
    val open: List<Activity>
        get() = controllers.map { it.get() }.filter { !it.isFinishing }

    fun launch(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        start(Robolectric.buildActivity(StartupActivity::class.java, intent.setClass(ApplicationProvider.getApplicationContext(), StartupActivity::class.java)))
        return settle()
    }

    /** From a first open: the guide's start button, then the login screen that follows. */
    fun toLogin(): Activity {
        launch().findViewById<View>(R.id.startButton).tap()
        return settle()
    }

    /** Fills the login screen shown now and signs in; returns the screen that follows. */
    fun logIn(email: String = "taro.yamada@example.com", password: String = "Passw0rd"): Activity {
        current.findViewById<TitleErrorEdit>(R.id.user_id_email).setText(email)
        current.findViewById<TitleErrorEdit>(R.id.password).setText(password)
        current.findViewById<View>(R.id.login).tap()
        return settle()
    }

    /**
     * Runs the main looper for [seconds] of virtual time at a time, with short real pauses for the
     * app's background work (network calls on OkHttp's threads), and opens what was started
     * meanwhile, until three rounds in a row start nothing while the backend stand-in has nothing
     * to answer and the app's background threads are idle (at most 30 rounds of waiting for them).
     */
    fun settle(seconds: Long = 2): Activity {
        var quiet = 0
        var waited = 0
        while (quiet < 3) {
            Thread.sleep(150)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            val next = shadowOf(ApplicationProvider.getApplicationContext<TheApp>()).nextStartedActivity
                ?: controllers.mapNotNull { shadowOf(it.get()).nextStartedActivity }.firstOrNull()
            if (next == null) {
                if ((BackendServer.quietFor(300) && !backgroundBusy()) || ++waited > 30) quiet++ else quiet = 0
                continue
            }
            // A link opened without a component goes where the manifest's filters send it, as
            // Android would; a link no activity of the app takes leaves the app.
            if (next.component == null) {
                val target = ApplicationProvider.getApplicationContext<TheApp>().packageManager.resolveActivity(next, 0)?.activityInfo ?: continue
                next.setClassName(target.packageName, target.name)
            }
            quiet = 0
            // An open activity that the manifest starts as singleTask gets the intent through
            // onNewIntent instead, and the activities above it close, as Android does.
            val open = controllers.lastOrNull { !it.get().isFinishing && it.get().javaClass.name == next.component!!.className }
            val info = ApplicationProvider.getApplicationContext<TheApp>().packageManager.getActivityInfo(next.component!!, 0)
            if (open != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0) {
                controllers.drop(controllers.indexOf(open) + 1).forEach { it.get().finish() }
                open.newIntent(next)
                continue
            }
            // CLEAR_TASK closes every activity of the task, destroyed once the new one shows, as Android does.
            val cleared = if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.filter { !it.get().isDestroyed } else emptyList()
            cleared.forEach { it.get().finish() }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            start(Robolectric.buildActivity(cls, next))
            destroy(cleared)
        }
        return current.also { show(it) }
    }

    /** True while one of the app's background threads (coroutine workers, OkHttp's) runs rather than waits. */
    private fun backgroundBusy(): Boolean = Thread.getAllStackTraces().keys.any {
        it.state == Thread.State.RUNNABLE && (it.name.startsWith("DefaultDispatcher-worker") || it.name.startsWith("OkHttp"))
    }

    private fun start(controller: ActivityController<out Activity>) {
        controllers.add(controller)
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        show(controller.get())
    }

    /** Prints the activity and its visible fragments and saves the screen. */
    fun show(activity: Activity) {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { visible(it.fragments) }.orEmpty()
        val name = (listOf(activity.javaClass.simpleName) + fragments).joinToString(" > ")
        println("screen: $name")
        val dir = screens ?: return
        val view = activity.window.decorView
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        dir.mkdirs()
        File(dir, "%02d-%s.png".format(++shot, name.replace(" > ", "-"))).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    private fun visible(fragments: List<Fragment>): List<String> = fragments.filter { it.isVisible }
        .flatMap { listOf(it.javaClass.simpleName) + visible(it.childFragmentManager.fragments) }
}
