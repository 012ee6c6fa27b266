/*
 * Drives the search top screen: a search button opens the keyword screen, and one RecyclerView
 * uses a merged adapter that stacks a header of icon pairs above a content list. Both parts report
 * clicks to SearchItemClickListener, tagged 1 for the header and 0 for the content.
 * CategoryProvider fills the content once it is ready. A back-press handler lives as long as the
 * view, and each resume logs a screen view.
 */
package jp.co.evtalix.app.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import app.ui.binding.FragmentSearchRootBinding
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.ui.cart.BackPressedHandler
import jp.co.evtalix.app.ui.recycleview.adapter.DividerAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.PairIconAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SearchHistoryAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger

class SearchRootFragment : BaseBindingFragment<FragmentSearchRootBinding>() {
    val viewModel by viewModels<CategoryIconsViewModel>()
    /**
     * This must stay declared above concatAdapter. Properties initialize in order, and
     * MergedAdapter receives this instance at construction.
     */
    val contentAdapter = SearchHistoryAdapter(false, false)
    val categoryAdapter = DividerAdapter()
    val headerAdapter: PairIconAdapter by lazy {
        // The icons lead to time sale, yoridori, coupons, featured articles and campaigns; they
        // are submitted once the catalogue is ready.
        PairIconAdapter().apply {
            AdapterClickBinder.bindItemClick(this, SearchItemClickListener(this@SearchRootFragment, 1))
        }
    }
    /**
     * Adding the header here reads headerAdapter during construction. Its lazy block therefore
     * runs when the fragment is created, not when the view is first shown.
     */
    val concatAdapter = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
        .also {
            it.addHeader(headerAdapter)
        }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchRootBinding
        get() = SearchRootBindingInflater

    override fun initViews() {}

    override fun onBindingCreated(view: View, binding: FragmentSearchRootBinding) {
        binding.searchButton.setOnClickListener {
            findNavController().navigate(SearchRootFragmentDirections.actionToKeyword(""))
        }

        binding.recyclerView.apply {
            this.layoutManager = LinearLayoutManager(this@SearchRootFragment.context)
            // The 8 dp gap goes through dpToPx and is truncated to whole pixels for the
            // decoration.
            addItemDecoration(ItemSpacingDecoration(8.dpToPx().toInt()))
            AdapterClickBinder.bindItemClick(contentAdapter, SearchItemClickListener(this@SearchRootFragment, 0))
            // The RecyclerView gets the adapter that MergedAdapter exposes, not the MergedAdapter
            // itself.
            this.adapter = this@SearchRootFragment.concatAdapter.adapter
            // Once the catalogue is ready its categories fill the content list.
            CategoryProvider.setup { SearchCallbackLambda(this@SearchRootFragment, 0).invoke(it) }
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // With no host activity, no callback is added.
        activity?.let { hostActivity ->
            hostActivity.onBackPressedDispatcher
                .addCallback(
                    viewLifecycleOwner,
                    onBackPressed = BackPressedHandler(hostActivity, 1)
                )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen logs another view.
        AnalyticsLogger.logScreenView(
            screenName = "検索トップ",
            contentGroup = "search")
    }

}
