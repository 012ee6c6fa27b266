/*
 * Inflates the order history layout and builds a LinearListFifthBinding from its root LinearLayout
 * and recycler view. The layout must contain both the recycler view and the title bar. A missing
 * one raises NullPointerException with its resource name, and only the recycler view is kept in
 * the binding.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearListFifthBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * ViewBinding inflater for fragment_order_history.xml.
 */
object OrderHistoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LinearListFifthBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearListFifthBinding {
        // Inflating without attaching returns the layout root itself; it is added to the parent
        // next, and only when asked.
        val root = inflater.inflate(R.layout.fragment_order_history, parent, false)
        if (attachToParent) {
            // A true attachToParent with a null parent throws here.
            parent!!.addView(root)
        }
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recyclerView)}")
        // The title bar is required but not kept in the binding
        ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleBar)}")
        return LinearListFifthBinding(
            root as LinearLayout,
            recyclerView,
        )
    }
}
