/*
 * Builds FragmentCategorySelectBinding by inflating fragment_category_select and looking up its
 * RecyclerView and TitleBar children. If a child cannot be found, it fails fast with the resource
 * name of the first one missing.
 */
package jp.co.evtalix.app.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentCategorySelectBinding
import jp.co.evtalix.app.ui.view.TitleBar

object CategorySelectBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCategorySelectBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCategorySelectBinding {
        // Inflation never attaches by itself. When attachToParent is true the view is added by
        // hand, so parent must then be non-null or the !! throws.
        val root = inflater.inflate(R.layout.fragment_category_select, parent, false)
            .also { if (attachToParent) parent!!.addView(it) }
        // Tracks the first required child that could not be found
        var missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
        if (recyclerView != null) {
            // missingId moves forward after each successful lookup. A found recyclerView with an
            // absent titleBar therefore reports titleBar.
            missingId = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar)
            if (titleBar != null) {
                // The cast requires the layout's root to be a LinearLayout.
                return FragmentCategorySelectBinding(root as LinearLayout, recyclerView, titleBar)
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
