/*
 * Inflates the web fragment layout and wraps its views in a FragmentWebBinding. The progress bar,
 * title bar and web view are looked up in that order. The first one missing from the layout stops
 * inflation with a NullPointerException that names its resource.
 */
package jp.co.evtalix.app.ui.web

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentWebBinding
import jp.co.evtalix.app.ui.view.TitleBar
import jp.co.evtalix.app.BindingInflater

object FragmentWebBindingInflater : BindingInflater<FragmentWebBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FragmentWebBinding {
        // Inflation never attaches the view itself; when attachToRoot is true the view is added
        // afterwards, and a null root then throws at the non-null assertion.
        val view = inflater.inflate(R.layout.fragment_web, root, false)
        if (attachToRoot) {
            root!!.addView(view)
        }
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
        if (progressBar != null) {
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.titleBar)
            if (titleBar != null) {
                val webview = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
                if (webview != null) {
                    // The inflated root is cast to ConstraintLayout, so any other root element in
                    // the layout causes a ClassCastException.
                    return FragmentWebBinding(
                        view as ConstraintLayout,
                        progressBar,
                        titleBar,
                        webview
                    )
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.webview)}")
                }
            } else {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.titleBar)}")
            }

        } else {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progressBar)}")
        }
    }
}
