/*
 * Inflates the search root layout and builds its view binding. It finds the required child views
 * one by one and throws with the resource name of the first one it cannot find.
 */
package jp.co.evtalix.app.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.BindingInflater
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.FragmentSearchRootBinding
import jp.co.evtalix.app.R

object SearchRootBindingInflater : BindingInflater<FragmentSearchRootBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
        FragmentSearchRootBinding {
            // The view is always inflated unattached and added by hand afterwards, so the attach
            // flag is handled here rather than by the inflater.
            val view: View = inflater.inflate(R.layout.fragment_search_root, parent, false)
            if (attachToParent) {
                // The caller must pass a non-null parent whenever attachToParent is true.
                parent!!.addView(view)
            }
            // Tracks the id of the required child view being looked up, for the error message
            var missingId = R.id.mainRecyclerView
            val mainRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.mainRecyclerView)
            if (mainRecyclerView != null) {
                missingId = R.id.search
                val search = ViewBindings.findChildViewById<TextView>(view, R.id.search)
                if (search != null) {
                    missingId = R.id.titleBar
                    // The title bar must exist, but the binding does not keep it.
                    if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.titleBar) != null) {
                        // The layout's root must be a LinearLayout, or this cast throws.
                        return FragmentSearchRootBinding(view as LinearLayout, mainRecyclerView, search)
                    }
                }
            }
            // The exception gives the resource name, not the numeric id, so the missing view is
            // easy to identify.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
}
