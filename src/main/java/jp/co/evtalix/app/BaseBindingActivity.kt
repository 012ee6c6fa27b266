/*
 * Base activity that builds its view binding lazily from a constructor-supplied factory, sets it
 * as the content view and hands it to subclasses. onCreate is final and runs edge-to-edge setup,
 * the insets listener, setupViews and then bindContent in that order, so subclasses plug in
 * through those hooks. An in-app messaging click listener is registered in onCreate and removed in
 * onDestroy.
 */
package jp.co.evtalix.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding

import com.google.firebase.inappmessaging.ktx.inAppMessaging
import com.google.firebase.ktx.Firebase

import jp.co.evtalix.app.TheApp as AppContextProvider
import app.network.error.ApiConfig
import app.network.error.BuildEnvironment

abstract class BaseBindingActivity<T : ViewBinding>(bindingFactory: (LayoutInflater) -> T): AppCompatActivity() {
    /**
     * Because it is lazy, the factory first runs when onCreate reads binding.root.
     */
    val binding: T by lazy { bindingFactory.invoke(layoutInflater) }

    var clickListener: com.bumptech.glide.MultiRoleHolder? = null

    abstract fun bindContent(viewBinding: T)

    open fun setupViews() {}

    open fun onLayoutChanged(
        visibleHeight: Int,
        screenHeight: Int,
        keyboardShown: Boolean
    ) {}

    // Blocks screenshots and screen recording in production builds only.
    fun setSecureScreen(enable: Boolean) {
        if (ApiConfig.environment == BuildEnvironment.prod) {
            if (enable)
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            else
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, androidx.core.view.inputmethod.SharedCallback(this, 25))
        // Asking for insets right away makes the listener run without waiting for a later inset
        // change.
        ViewCompat.requestApplyInsets(binding.root)
        setupViews()
        bindContent(binding)

        // The instance is kept in clickListener so onDestroy removes the same object that was
        // added.
        com.bumptech.glide.MultiRoleHolder(this).also { listener ->
            Firebase.inAppMessaging.addClickListener(listener)
            clickListener = listener
        }
    }

    override fun finish() {
        // The activity leaves the app's activity stack before the framework finishes it.
        AppContextProvider.activityStack().removeActivity(this)
        super.finish()
    }

    final override fun onDestroy() {
        super.onDestroy()
        clickListener?.let { listener ->
            Firebase.inAppMessaging.removeClickListener(listener)
        }
    }
}
