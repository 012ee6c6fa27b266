/*
 * Inflates the search fragment layout and builds its FragmentSearchBinding by looking up each
 * child view by ID, usable anywhere a (LayoutInflater, ViewGroup?, Boolean) function is expected.
 * The lookups run in a fixed order inside one run block. Before each lookup its ID is stored in
 * id, so the first null result leaves the block with id naming the missing view, and the method
 * throws with that view's resource name. Three included layouts are wrapped in their own bindings
 * before being passed on.
 */
package jp.co.evtalix.app.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.binding.EmptyViewBinding
import jp.co.evtalix.app.R
import app.ui.binding.DeliveryFilterBinding
import app.ui.binding.SearchEmptyBinding
import jp.co.evtalix.app.databinding.FragmentSearchBinding
import jp.co.evtalix.app.ui.view.SearchEditText

object FragmentSearchBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentSearchBinding {
        val rootView = inflater.inflate(R.layout.fragment_search, parent, false)
        // Inflating with attachToRoot false and adding by hand keeps the view attached once; a
        // true flag with a null parent throws at the !! operator.
        if (attachToRoot) parent!!.addView(rootView)
        // looks up every required child view; the first missing one is reported
        var id = R.id.associativeWordsSearchResult
        // run is inline, so the return inside it leaves invoke with the binding, while return@run
        // only leaves the block and falls through to the throw.
        run {
            val associativeWordsSearchResult =
                ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@run
            id = R.id.back
            val back = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.backToTop
            val backToTop = ViewBindings.findChildViewById<FloatingActionButton>(rootView, id) ?: return@run
            id = R.id.clearSearchHistory
            val clearSearchHistory = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.deliveryFilterLayout
            val deliveryFilterLayout = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            val deliveryFilterBinding = DeliveryFilterBinding.bind(deliveryFilterLayout)
            id = R.id.filterEmptyView
            val filterEmptyView = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            val filterEmptyBinding = EmptyViewBinding.bind(filterEmptyView)
            id = R.id.placeHolderView
            val placeHolderView = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.searchEmptyView
            val searchEmptyView = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            // Built directly instead of through bind; the cast throws ClassCastException, not the
            // missing-view exception, if searchEmptyView is not a LinearLayout.
            val searchEmptyBinding = SearchEmptyBinding(searchEmptyView as LinearLayout, 6)
            id = R.id.searchEt
            val searchEt = ViewBindings.findChildViewById<SearchEditText>(rootView, id) ?: return@run
            id = R.id.searchHistory
            val searchHistory = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@run
            id = R.id.searchHistoryGroup
            val searchHistoryGroup = ViewBindings.findChildViewById<Group>(rootView, id) ?: return@run
            id = R.id.searchHistoryTitle
            // The result is dropped: searchHistoryTitle, like searchSuggestTitle and titleBar,
            // only has to exist and is not passed to the binding.
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.searchResult
            val searchResult = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@run
            id = R.id.searchResultGroup
            val searchResultGroup = ViewBindings.findChildViewById<Group>(rootView, id) ?: return@run
            id = R.id.searchSuggest
            val searchSuggest = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@run
            id = R.id.searchSuggestTitle
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.suggestGroup
            val suggestGroup = ViewBindings.findChildViewById<Group>(rootView, id) ?: return@run
            id = R.id.titleBar
            ViewBindings.findChildViewById<AppBarLayout>(rootView, id) ?: return@run
            // The root must be a ConstraintLayout. Arguments are positional, so their order must
            // match the FragmentSearchBinding constructor: results are searchResult, suggestions
            // thirdList and history resultList.
            return FragmentSearchBinding(
                rootView as ConstraintLayout,
                associativeWordsSearchResult,
                back,
                backToTop,
                clearSearchHistory,
                deliveryFilterBinding,
                filterEmptyBinding,
                placeHolderView,
                searchEmptyBinding,
                searchEt,
                searchHistory,
                searchHistoryGroup,
                searchResult,
                searchResultGroup,
                searchSuggest,
                suggestGroup,
            )
        }
        // getResourceName returns the full package:type/entry name, so the message names the exact
        // missing view.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
