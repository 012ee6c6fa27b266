package jp.co.evtalix.app.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import app.ui.binding.FragmentSearchRootBinding
import jp.co.evtalix.app.ktx.backPressExit
import jp.co.evtalix.app.ktx.dp
import jp.co.evtalix.app.ktx.isTextExist
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.DividerAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.PairIconAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SearchHistoryAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.SearchKeywordHolder

/**
 * Search top screen. It lists search history first and category icons after it, and opens search
 * results for a tapped history entry.
 */
class SearchRootFragment : BaseBindingFragment<FragmentSearchRootBinding>() {
    private val viewModel by viewModels<CategoryIconsViewModel>()
    private val contentAdapter = SearchHistoryAdapter(false, false)
    private val categoryAdapter = DividerAdapter()
    private val headerAdapter: PairIconAdapter by lazy {
        CategoryProvider.createAdapter(viewModel.categoryIcons) {
            // The category code is passed as-is, with false as the second argument.
            val action = SearchRootFragmentDirections.actionToCategory(it.code, false)
            findNavController().navigate(action)
        }
    }
    private val concatAdapter = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
        .also {
            it.addHeader(headerAdapter)
        }
    /**
     * Routes a tapped history entry by its keywordKey. An entry whose key matches none of the
     * three cases does nothing.
     */
    private val itemClickListener: (ViewHolder, List<Cat.SearchHistory>, Int, View?) -> Unit =
        { holder: ViewHolder,
          list: List<Cat.SearchHistory>,
          position: Int,
          view_: View?, ->

            val item = list[position]

            when(item.keywordKey){
                SearchKeywordHolder.KEYWORD.value ->{
                    // The analytics event is logged before the text check, so it is recorded even
                    // when no navigation follows.
                    AnalyticsLogger.logSelectSearchHistoryPosition(
                        screenName = "検索",
                        screenClass = "search_root",
                        contentLabel = item.keyword,
                        contentValue = null,
                        searchHistoryKey = 0,
                        appSource = "history_search",
                    )

                    // An entry with no keyword text is logged but opens nothing.
                    if (item.keyword.isTextExist()){
                        val action =
                            SearchRootFragmentDirections.actionToSearchResult(
                                IntentCoreData(
                                    searchKeyword = item.keyword,
                                    searchCategoryCode = null,
                                    searchProductCode = null,
                                    searchCategoryProductCode = null
                                )
                            )
                        findNavController().navigate(action)
                    }
                }
                SearchKeywordHolder.CATEGORY.value ->{
                    AnalyticsLogger.logSelectSearchHistoryPosition(
                        screenName = "検索",
                        screenClass = "search_root",
                        contentLabel = null,
                        contentValue = item.categoryCode,
                        searchHistoryKey = 0,
                        appSource = "history_category",
                    )

                    // Only the category code is set here, so the results screen searches by
                    // category alone.
                    if (item.categoryCode.isTextExist()){
                        val action =
                            SearchRootFragmentDirections.actionToSearchResult(
                                searchCategoryCode = IntentCoreData(
                                    searchKeyword = null,
                                    searchProductCode = null,
                                    searchCategoryCode = item.categoryCode,
                                    searchCategoryProductCode = null,
                                )
                            )
                        findNavController().navigate(action)
                    }
                }
                SearchKeywordHolder.PRODUCT.value ->{
                    AnalyticsLogger.logSelectSearchHistoryPosition(
                        screenName = "検索",
                        screenClass = "search_root",
                        contentLabel = null,
                        contentValue = item.productCode.toString(),
                        searchHistoryKey = 0,
                        appSource = "history_product",
                    )

                    // Only the product code is set here, so the results screen searches by product
                    // alone.
                    if (item.productCode.isTextExist()){
                        val action =
                            SearchRootFragmentDirections.actionToSearchResult(
                                IntentCoreData(
                                    searchKeyword = null,
                                    searchCategoryCode = null,
                                    searchCategoryProductCode = null,
                                    searchProductCode = item.productCode,
                                )
                            )
                        findNavController().navigate(action)
                    }
                }
            }
        }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchRootBinding
        get() = SearchRootBindingInflater

    /**
     * All view setup happens in onBindingCreated.
     */
    override fun initViews() {}

    override fun onBindingCreated(view: View, binding: FragmentSearchRootBinding) {
        binding.searchButton.setOnClickListener {
            // Opens the keyword screen with an empty initial keyword.
            findNavController().navigate(SearchRootFragmentDirections.actionToKeyword(""))
        }

        binding.recyclerView.apply {
            // The layout manager is set before the adapter is attached.
            this.layoutManager = LinearLayoutManager(this@SearchRootFragment.context)
            addItemDecoration(z3.c(8.dp.toInt()))
            k0.b.b(contentAdapter, itemClickListener)
            this.adapter = this@SearchRootFragment.concatAdapter.adapter
            CategoryProvider.setup {
                val action = SearchRootFragmentDirections.actionToCategory(it.code, false)
                findNavController().navigate(action)
            }
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // If there is no activity, no callback is added and back presses are handled normally.
        activity?.let { hostActivity ->
            hostActivity.onBackPressedDispatcher
                .addCallback(
                    viewLifecycleOwner,
                    onBackPressed = {
                        hostActivity.backPressExit(R.string.app_finish__store_message, R.string.back_key_app_finish_message)
                    }
                )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from another screen logs the screen view again.
        AnalyticsLogger.logScreenView(
            screenName = "検索トップ",
            screenClass = "search")
    }

}
