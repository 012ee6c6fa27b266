/*
 * Inflates the discounted-products layout and collects its required children into a
 * FragmentDiscountedBinding, failing fast when any is absent. The layout is always inflated
 * unattached and only added to the parent afterwards when asked, so both paths produce the same
 * view tree. Children are looked up in a fixed order: backToTop, delivery filter, filter empty
 * view, placeholder, recycler, search empty view, then title bar. Included layouts are wrapped in
 * their own bindings before the final binding is built. The first missing id stops the lookup with
 * a NullPointerException naming that resource.
 */
package jp.co.evtalix.app.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.EmptyViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.binding.DeliveryFilterBinding
import app.ui.binding.FragmentDiscountedBinding
import app.ui.binding.SearchEmptyBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * Inflates fragment_discounted into its binding, with the (inflater, parent, attach) signature of
 * a bindingInflater.
 */
object DiscountedBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDiscountedBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentDiscountedBinding {
        // Passing false here and adding the view by hand below keeps inflation identical whether
        // or not the caller wants attachment.
        val root: View = inflater.inflate(R.layout.fragment_discounted, parent, false)
        if (attachToParent) {
            // Asking for attachment with a null parent throws here, before any child lookup
            // happens.
            parent!!.addView(root)
        }
        var missingId: String? = null
        val backToTop: FloatingActionButton? =
            ViewBindings.findChildViewById(root, R.id.backToTop)
        var id = R.id.backToTop
        if (backToTop == null) {
            // getResourceName turns the numeric id into its full resource name, so the error
            // message shows which view the layout lacks.
            missingId = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: "
                .plus(missingId))
        }
        val deliveryFilterLayout: View? = ViewBindings.findChildViewById(root, R.id.deliveryFilterLayout)
        val deliveryFilter: DeliveryFilterBinding
        if (deliveryFilterLayout != null) {
            // deliveryFilterLayout is an included layout, so it is wrapped in its own binding
            // rather than kept as a bare View.
            deliveryFilter = DeliveryFilterBinding.bind(deliveryFilterLayout)
        } else {
            missingId = root.resources.getResourceName(R.id.deliveryFilterLayout)
            throw NullPointerException("Missing required view with ID: "
                .plus(missingId))
        }
        val filterEmptyView: View? = ViewBindings.findChildViewById(root, R.id.filterEmptyView)
        val filterEmpty: EmptyViewBinding
        if (filterEmptyView != null) {
            filterEmpty = EmptyViewBinding.bind(filterEmptyView)
        } else {
            missingId = root.resources.getResourceName(R.id.filterEmptyView)
            throw NullPointerException("Missing required view with ID: "
                .plus(missingId))
        }
        val placeHolderView: View? = ViewBindings.findChildViewById(root, R.id.placeHolderView)
        id = R.id.placeHolderView
        if (placeHolderView == null) {
            missingId = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: "
                .plus(missingId))
        }
        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(root, R.id.recyclerView)
        id = R.id.recyclerView
        if (recyclerView == null) {
            missingId = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: "
                .plus(missingId))
        }
        val searchEmptyView: View? = ViewBindings.findChildViewById(root, R.id.searchEmptyView)
        val searchEmpty: SearchEmptyBinding
        if (searchEmptyView != null) {
            // The search-empty child must be a LinearLayout; any other type fails this cast with
            // ClassCastException instead of the missing-view error.
            searchEmpty = SearchEmptyBinding(searchEmptyView as LinearLayout, 6)
        } else {
            missingId = root.resources.getResourceName(R.id.searchEmptyView)
            throw NullPointerException("Missing required view with ID: "
                .plus(missingId))
        }
        val titleBar: TitleBar? = ViewBindings.findChildViewById(root, R.id.titleBar)
        id = R.id.titleBar
        if (titleBar != null) {
            // The root is cast to ConstraintLayout, so the layout's top element must be one.
            return FragmentDiscountedBinding(
                root as ConstraintLayout,
                backToTop,
                deliveryFilter,
                filterEmpty,
                placeHolderView,
                recyclerView,
                searchEmpty,
                titleBar,
            )
        } else {
            missingId = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: "
                .plus(missingId))
        }
    }
}
