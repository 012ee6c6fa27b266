/*
 * Inflates the submenu layout and returns a binding holding its child views and nested bindings.
 * The lookups run in a fixed order, each one nested inside the success of the one before it. A
 * shared id variable records which view is being looked up, so if any lookup fails, the thrown
 * exception names the first missing view. The returned binding is only built once all lookups have
 * succeeded.
 */
package jp.co.evtalix.app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.binding.DeliveryFilterBinding
import app.ui.binding.FragmentSubmenuBinding
import app.ui.binding.SearchEmptyBinding
import app.ui.binding.EmptyViewBinding
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * Inflates the submenu layout and binds its child views.
 * Throws when a required child view is missing.
 */
object SubMenuBindingInflater : BindingInflater<FragmentSubmenuBinding> {
    /**
     * Returns the binding only after all seven child lookups succeed; any other path ends in the
     * exception at the bottom.
     */
    override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
    ): FragmentSubmenuBinding {
        // The layout is inflated detached, and attaching is handled just below, so the root is
        // added to the parent at most once.
        val root = inflater.inflate(R.layout.fragment_submenu, parent, false)

        if (attachToParent) {
            // When attachToParent is true, parent must not be null; a null parent throws here
            // before any lookup runs.
            parent!!.addView(root)
        }

        // Each successful lookup moves this id on to the next view to be looked up, so after a
        // failure it still holds the id that was not found.
        var missingId = R.id.backToTop

        val fab = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.backToTop)

        if (fab != null) {
            missingId = R.id.deliveryFilterLayout

            val deliveryFilter = ViewBindings.findChildViewById<View>(root, R.id.deliveryFilterLayout)

            if (deliveryFilter != null) {
                val deliveryFilterBinding = DeliveryFilterBinding.bind(deliveryFilter)

                missingId = R.id.filterEmptyView

                val filterEmpty = ViewBindings.findChildViewById<View>(root, R.id.filterEmptyView)

                if (filterEmpty != null) {
                    val filterEmptyBinding = EmptyViewBinding.bind(filterEmpty)

                    missingId = R.id.placeHolderView

                    val placeHolder = ViewBindings.findChildViewById<View>(root, R.id.placeHolderView)

                    if (placeHolder != null) {
                        missingId = R.id.recyclerView

                        val recyclerView =
                            ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)

                        if (recyclerView != null) {
                            missingId = R.id.searchEmptyView

                            val searchEmpty =
                                ViewBindings.findChildViewById<View>(root, R.id.searchEmptyView)

                            if (searchEmpty != null) {
                                // The cast requires the found view to be a LinearLayout; any other
                                // view type throws ClassCastException rather than the missing-view
                                // exception.
                                val searchEmptyBinding = SearchEmptyBinding(searchEmpty as LinearLayout, 6)

                                missingId = R.id.titleBar

                                val titleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar)

                                if (titleBar != null) {
                                    // The root must be a ConstraintLayout for this cast to
                                    // succeed.
                                    return FragmentSubmenuBinding(
                                        root as ConstraintLayout,
                                        fab,
                                        deliveryFilterBinding,
                                        filterEmptyBinding,
                                        placeHolder,
                                        recyclerView,
                                        searchEmptyBinding,
                                        titleBar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if the backToTop and deliveryFilterLayout lookups succeed but
        // filterEmptyView is absent, missingId still holds R.id.filterEmptyView, so the message
        // names that resource.
        val resourceName = root.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
