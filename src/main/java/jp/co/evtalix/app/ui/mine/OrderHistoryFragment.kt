/*
 * Shows a paged list of orders in a RecyclerView: the order rows come first, then a load-more
 * footer, joined by a merged adapter. The content adapter also holds an empty view that links to
 * search. Paging state (page number, cached items, saved scroll position) lives in an
 * activity-scoped view model, so a rebuilt view either reloads from page 1 or resubmits the cached
 * items and scrolls back. The footer's listener calls loadHistoryPage, which runs the page load in
 * the fragment's lifecycle scope. Order taps arrive through a fragment-scoped view model's result
 * value, which is read once and then cleared.
 */
package jp.co.evtalix.app.ui.mine

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearListFifthBinding
import app.ui.binding.SearchEmptyBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.recycleview.adapter.LoadMoreAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.DeeplinkManager
import app.callbacks.SwitchLambda
import kotlinx.coroutines.launch
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter

class OrderHistoryFragment : BaseBindingFragment<LinearListFifthBinding>() {

    val orderHistoryViewModel: SplitOrderViewModel by viewModels()

    /**
     * Scoped to the activity, so the page number, items and scroll marks outlive this fragment's
     * view.
     */
    val historyViewModel: PagingStateViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view, so the same adapter is reused when the view
     * is rebuilt.
     */
    val contentAdapter = OrderHistoryAdapter(this@OrderHistoryFragment)

    // The footer, whose state shows whether the last page has been loaded.
    var pagingView: LoadMoreAdapter? = null

    private var concatAdapterHolder: MergedAdapter? = null

    override val bindingInflater get() = LinearListFifthBinding::inflate

    override fun initViews() {
        // A tapped order opens its detail once: it is consumed, so the list's view coming back
        // (Back from the detail) doesn't open it again.
        orderHistoryViewModel.result.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            orderHistoryViewModel.result.value = null
            SwitchLambda(26, this, it).invoke(null)
        }
    }

    override fun onBindingCreated(view: View, binding: LinearListFifthBinding) {
        // The footer always asks for the page after the stored one; with page at 3 it loads page
        // 4.
        val footerAdapter = LoadMoreAdapter(showRetry = false).apply {
            loadMoreListener = { loadHistoryPage(historyViewModel.page + 1) }
        }
        pagingView = footerAdapter
        concatAdapterHolder = MergedAdapter(contentAdapter, footerAdapter, ConcatAdapter.Config.DEFAULT)
        // Inflated with no parent, so it is attached only when the content adapter shows it for an
        // empty list.
        val emptyView = layoutInflater.inflate(R.layout.layout_order_history_empty, null, false)
        val searchProducts = ViewBindings.findChildViewById<TextView>(emptyView, R.id.searchProducts)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(emptyView.resources.getResourceName(R.id.searchProducts))
            )
        // The layout's root is assumed to be a LinearLayout; any other root fails this cast.
        val emptyLayout = emptyView as LinearLayout
        SearchEmptyBinding(emptyLayout, searchProducts, 3).apply {
            searchProducts.setOnClickCallback { DeeplinkManager.handleDeeplink(requireContext(), "evtalix://search") }
        }
        contentAdapter.setEmptyView(emptyLayout)
        with(binding.recyclerView) {
            adapter = concatAdapterHolder?.concatAdapter
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(PagingScrollListener(this@OrderHistoryFragment))
        }
        // A new page-1 load runs when more pages were pending or nothing is cached. The -1 values
        // mean no saved scroll position.
        if (historyViewModel.hasMore || historyViewModel.items.isEmpty()) {
            historyViewModel.page = 1
            loadHistoryPage(historyViewModel.page)
            historyViewModel.hasMore = false
            historyViewModel.firstSelected = -1
            historyViewModel.lastSelected = -1
        } else {
            // With cached items and no pending pages, the list is shown without a network round
            // trip.
            contentAdapter.submitList(historyViewModel.items)
            restoreScrollPosition()
        }
    }

    /**
     * 加载订单列表
     */
    fun loadHistoryPage(page: Int) {
        // OrderHistoryCollector shows the page: page 1 replaces the list, later pages append.
        lifecycleScope.launch {
            // Tied to the fragment's lifecycle, so the load is cancelled when the fragment is
            // destroyed.
            loadOrderPage(page)
        }
    }

    /**
     * 恢复滚动位置
     */
    fun restoreScrollPosition() {
        // White shows behind the empty view; the gray tone sits behind order rows.
        if (contentAdapter.items.isEmpty()) binding!!.recyclerView.setBackgroundColor(resources.getColor(R.color.white))
        else binding!!.recyclerView.setBackgroundColor(resources.getColor(R.color.c_f5f7f9))

        // firstSelected is the adapter position and lastSelected the pixel offset; 12 and 40 put
        // item 12 forty pixels below the top.
        if (historyViewModel.lastSelected != -1 && historyViewModel.firstSelected != -1) {
            try {
                val recyclerView = binding!!.recyclerView
                val position = historyViewModel.firstSelected
                val offset = historyViewModel.lastSelected
                (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
                // Resetting both to -1 makes the restore happen only once.
                historyViewModel.firstSelected = -1
                historyViewModel.lastSelected = -1
            } catch (exception: Exception) {

            }
        }
    }

    /**
     * 埋点
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from an order's detail logs the screen again.
        AnalyticsLogger.logScreenView("注文履歴", "order_history")
    }
}
