/*
 * Inflates the terms layout into a RegisterTermBinding that holds the root, confirm button, title
 * bar and web view. It first checks that every required child exists and throws a
 * NullPointerException with the missing resource name otherwise.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.RegisterTermBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TermWebView
import jp.co.evtalix.app.ui.view.TitleBar

object RegisterTermInflater : (LayoutInflater, ViewGroup?, Boolean) -> RegisterTermBinding {
    public override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RegisterTermBinding {
        // The layout is inflated unattached and added by hand when attachToParent is true, in
        // which case parent must not be null.
        val root: View = inflater.inflate(R.layout.fragment_register_term, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // The bottom container is only checked for presence and is not kept in the binding.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.bottom) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bottom)}")
        val confirmButton: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.confirmButton) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.confirmButton)}")
        val titleBar: TitleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleBar)}")
        val webView: TermWebView = ViewBindings.findChildViewById<TermWebView>(root, R.id.webView) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.webView)}")
        // The cast requires the layout root to be a ConstraintLayout.
        return RegisterTermBinding(root as ConstraintLayout, confirmButton, titleBar, webView)
    }
}
