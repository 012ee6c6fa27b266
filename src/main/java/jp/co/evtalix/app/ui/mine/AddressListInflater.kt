/*
 * Builds the address list screen's view binding by hand. It inflates the layout, attaches it only
 * if asked, and wraps the root only after both the recycler view and the title bar are found.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearListBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

object AddressListInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LinearListBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): LinearListBinding {
        // Inflated detached so the container is touched only when attachToRoot is true. In that
        // case the container must be non-null, or the !! throws.
        val root = inflater.inflate(R.layout.fragment_address_list, container, false)
        if (attachToRoot) {
            container!!.addView(root)
        }
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
        if (recyclerView != null) {
            if (ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar) != null) {
                return LinearListBinding(root as LinearLayout, recyclerView)
            }
        }
        // When both views are missing, the recycler view's id is the one reported.
        val missingId = root.resources.getResourceName(if (recyclerView == null) R.id.recyclerView else R.id.titleBar)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
