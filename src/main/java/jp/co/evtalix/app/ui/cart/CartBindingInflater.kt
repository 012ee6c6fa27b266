/*
 * Inflates the cart screen layout and wraps its root and five required child views in a
 * FragmentCartBinding. It implements the three-argument inflate function type, so it can be passed
 * wherever such a function is expected. Each child is looked up by ID under the root, and a
 * missing one fails at once with an exception naming that resource.
 */
package jp.co.evtalix.app.ui.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentCartBinding
import jp.co.evtalix.app.ui.view.TitleBar

object CartBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCartBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attach: Boolean,
  ): FragmentCartBinding {
    // The layout is inflated unattached so the attach flag alone decides attachment; when attach
    // is true, parent must be non-null or the !! throws.
    val root: View = inflater.inflate(R.layout.fragment_cart, parent, false)
    if (attach) {
      parent!!.addView(root)
    }
    val layout: LinearLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.emptyView) ?:
        throw NullPointerException("Missing required view with ID: " +
    root.resources.getResourceName(R.id.emptyView))

    val placeHolderView: View = ViewBindings.findChildViewById<View>(root, R.id.placeHolderView) ?:
        throw NullPointerException("Missing required view with ID: " +
    root.resources.getResourceName(R.id.placeHolderView))

    val recyclerView: RecyclerView =
        ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView) ?:
        throw NullPointerException("Missing required view with ID: " +
    root.resources.getResourceName(R.id.recyclerView))

    val searchProduct: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.searchProduct) ?:
        throw NullPointerException("Missing required view with ID: " +
    root.resources.getResourceName(R.id.searchProduct))

    val titleBar: TitleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar) ?:
        throw NullPointerException("Missing required view with ID: " +
    root.resources.getResourceName(R.id.titleBar))

    // The cast requires the layout's root element to be a ConstraintLayout; any other root throws
    // ClassCastException.
    return FragmentCartBinding(root as ConstraintLayout, layout,
        placeHolderView, recyclerView, searchProduct,
        titleBar)
  }
}
