/*
 * Builds the favorites screen's view binding by inflating fragment_favorite and resolving its
 * three required children: the empty-state view, the RecyclerView and the TitleBar. It is a
 * function object that takes the inflater, an optional parent and an attach flag, and it fails
 * fast with the resource name of the first child it cannot find.
 */
package jp.co.evtalix.app.ui.favorite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar
import app.ui.binding.SearchEmptyBinding
import app.ui.binding.FragmentFavoriteBinding

object FavoriteBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentFavoriteBinding> {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentFavoriteBinding {
        // The inflater never attaches the view itself; when attachToParent is true the view is
        // added by hand, which requires a non-null viewGroup.
        val rootView = layoutInflater.inflate(R.layout.fragment_favorite, viewGroup, false)
        if (attachToParent) {
            viewGroup!!.addView(rootView)
        }
        // i always holds the id of the lookup in progress, so a missing recyclerView, for example,
        // is reported by the resource name of R.id.recyclerView.
        var i = R.id.favEmptyView
        val emptyView = ViewBindings.findChildViewById<View>(rootView, R.id.favEmptyView)
        if (emptyView != null) {
            val bind = SearchEmptyBinding(emptyView as LinearLayout, 0)
            i = R.id.recyclerView
            val recyclerView =
                ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerView)
            if (recyclerView != null) {
                i = R.id.titleBar
                val titleBar = ViewBindings.findChildViewById<TitleBar>(rootView, R.id.titleBar)
                if (titleBar != null) {
                    return FragmentFavoriteBinding(rootView as ConstraintLayout, bind, recyclerView, titleBar)
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
    }
}
