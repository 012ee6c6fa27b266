/*
 * Inflates R.layout.fragment_products_list into a FragmentProductsListBinding, matching the
 * (inflater, parent, attachToParent) shape of a generated inflate function. It looks up the
 * required recyclerView and titleBar children and throws NullPointerException naming the first one
 * that is missing.
 */
package jp.co.evtalix.app.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.widget.LinearLayout
import app.ui.binding.FragmentProductsListBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

object ProductsListBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentProductsListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentProductsListBinding {
        // Inflation never attaches the view, so the layout root itself is returned. Attaching is
        // done by hand below, and parent!! throws if attachToParent is true while parent is null.
        val view = inflater.inflate(R.layout.fragment_products_list, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // id of the view that is looked up, reported when it is missing
        var id = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
            // id is moved forward before each lookup, so the error names the view that failed. If
            // recyclerView is missing, it reports recyclerView. If recyclerView is found but
            // titleBar is missing, it reports titleBar.
            id = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.titleBar)
            if (titleBar != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                return FragmentProductsListBinding(view as LinearLayout, recyclerView, titleBar)
            }
        }
        // getResourceName turns the numeric ID into its "package:id/name" form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
