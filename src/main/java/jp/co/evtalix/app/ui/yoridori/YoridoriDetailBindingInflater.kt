/*
 * Builds a FragmentYoridoriDetailBinding from fragment_yoridori_detail by hand. It looks up
 * placeHolderView, recyclerView and titleBar in that order and stops at the first one that is
 * absent. Only the recyclerView and titleBar are stored in the binding, alongside the LinearLayout
 * root. The id to report is advanced before each lookup, so a failure always names the first
 * absent view.
 */
package jp.co.evtalix.app.ui.yoridori

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentYoridoriDetailBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

object YoridoriDetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentYoridoriDetailBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentYoridoriDetailBinding {
        val v = layoutInflater.inflate(
            R.layout.fragment_yoridori_detail, parent, false
        )
        if (attachToParent) {
            parent!!.addView(v)
        }
        // id of the first view that is missing from the layout
        var id = R.id.placeHolderView
        // placeHolderView is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById<View>(v, R.id.placeHolderView) != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(v, R.id.recyclerView)
            if (recyclerView != null) {
                id = R.id.titleBar
                val titleBar = ViewBindings.findChildViewById<TitleBar>(v, R.id.titleBar)
                if (titleBar != null) {
                    return FragmentYoridoriDetailBinding(v as LinearLayout,
                        recyclerView,
                        titleBar)
                }
            }
        }
        // For example, if placeHolderView exists but recyclerView does not, id still holds
        // R.id.recyclerView when this line runs, and that is the name reported.
        throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(id)}")
    }
}
