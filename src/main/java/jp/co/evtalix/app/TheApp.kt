package jp.co.evtalix.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.protobuf.ByteString
import java.lang.ref.WeakReference
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.web.WebFragmentArgs
import jp.co.evtalix.app.utils.RemoteConfigHelper

/**
 * The application: keeps the activity stack that ActivityTracker fills, the link waiting to be
 * handled and the shared Gson, and gives the static accessors its callers use.
 */
class TheApp : Application() {
    val activityStack = mutableListOf<WeakReference<Activity>>()
    /** True until a startup or link activity starts the task, so a restored task restarts. */
    var initialized = true
    var referrer = ""
    var deepLinkUri: Uri? = null
    val gson = Gson()
    internal val appViewModel = lazy { AppViewModel(this) }
    val appContext: Context get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        current = this
        registerActivityLifecycleCallbacks(ActivityTracker(this))
        RemoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance()
        com.appsflyer.AppsFlyerLib.getInstance().apply {
            init(getString(R.string.af_dev_key), null, this@TheApp)
            subscribeForDeepLink(DeepLinkHandler(this@TheApp))
            start(this@TheApp)
        }
    }

    fun isActivityOpen(activityClass: Class<out Activity>): Boolean =
        activityStack.any { it.get()?.javaClass == activityClass }

    fun removeActivity(activity: Activity) {
        activityStack.removeAll { it.get() == null || it.get() == activity }
    }

    /** Opens the login screen in place of every open activity, which still show the cleared user's state. */
    fun openLoginScreen() {
        startActivity(Intent(this, LoginRegisterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Starts the app again from its launcher, closing every open activity. */
    fun restart() {
        startActivity(
            Intent(this, StartupActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    companion object {
        private lateinit var current: TheApp

        @get:JvmName("instanceValue")
        val instance: TheApp get() = current
        @get:JvmName("appValue")
        val app: TheApp get() = current
        @get:JvmName("contextValue")
        val context: Context get() = current.applicationContext

        @JvmStatic
        fun getInstance(): TheApp = current
        @JvmStatic
        fun instance(): TheApp = current
        fun get(): TheApp = current
        fun getApp(): TheApp = current
        fun theApp(): TheApp = current
        fun application(): TheApp = current
        fun activityStack(): TheApp = current
        fun appContext(): Context = current.applicationContext
        fun getAppContext(): Context = current.applicationContext
        fun getContext(): Context = current.applicationContext
        fun requireContext(): Context = current.applicationContext

        fun stringResourceEquals(id: Int, value: String): Boolean = current.getString(id) == value

        /**
         * The web screen's arguments from [bundle], as web_navigation declares them: url and title
         * are required and non-null, redirect may be missing or null, isFromMineNotice defaults to
         * false.
         */
        fun webFragment(bundle: Bundle): WebFragmentArgs {
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            // ByteString is Serializable, not Parcelable, so WebActivity stores it with
            // putSerializable.
            val redirect = if (bundle.containsKey("redirect")) bundle.getSerializable("redirect") as ByteString? else null
            val isFromMineNotice = if (bundle.containsKey("isFromMineNotice")) bundle.getBoolean("isFromMineNotice") else false
            return WebFragmentArgs(url, title, redirect, isFromMineNotice)
        }
    }
}
