/*
 * Inflates the registration-complete layout into a SimpleTextBinding. It checks that each required
 * child exists and fails fast with a NullPointerException naming the missing ID. Only the root and
 * the checkProducts text view are kept in the binding.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.SimpleTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

object RegisterCompleteInflater : (LayoutInflater, ViewGroup?, Boolean) -> SimpleTextBinding {
    public override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SimpleTextBinding {
        // The view is inflated unattached and added by hand afterwards, so with attachToParent
        // true the parent must be non-null or the !! throws.
        val root: View = inflater.inflate(R.layout.fragment_register_complete, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val checkProducts: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.checkProducts) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.checkProducts)}")
        // These four lookups only verify that the views exist; their results are discarded.
        ViewBindings.findChildViewById<TextView>(root, R.id.enjoyApp) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.enjoyApp)}")
        ViewBindings.findChildViewById<ImageView>(root, R.id.icon) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.icon)}")
        ViewBindings.findChildViewById<TextView>(root, R.id.message) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.message)}")
        ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleBar)}")
        // The layout's root must be a ConstraintLayout for this cast to succeed.
        return SimpleTextBinding(root as ConstraintLayout, checkProducts)
    }
}
