/*
 * Runs the filter screen. On bind, it loads the incoming SearchInput and category codes into
 * FilterViewModel, builds one RecyclerView from a MergedAdapter of search, sort, common, footer
 * and optional category sections, and calls restartProductCount so the count matches the filters.
 * Filter and price edits update viewModel.searchInput and call restartProductCount again. The
 * confirm button returns the built SearchInput bytes under "search_input" and finishes the
 * activity.
 */
package jp.co.evtalix.app.ui.filter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import app.ui.binding.FragmentFilterBinding
import jp.co.evtalix.app.ktx.isRangeBuilderSet
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Cat.SearchInput.PriceCaseLooseType
import jp.co.evtalix.app.ui.recycleview.adapter.CategoryAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FilterBottomAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FilterCommonAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SearchFilterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SortFilterDelegate
import jp.co.evtalix.app.utils.AnalyticsLogger

class FilterFragment : BaseBindingFragment<FragmentFilterBinding>() {

    private val navArgs: FilterFragmentArgs by navArgs()
    val viewModel: FilterViewModel by viewModels()
    /**
     * Stays true for the life of this fragment instance. A later onBindingCreated, such as after
     * the view is recreated, then does not parse navArgs again over the edits held in viewModel.
     */
    private var argsApplied = false
    private val recycledPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilterBinding =
        FragmentFilterBinding::inflate

    override fun initViews() {
        // Listens for a value set under "selected_category_code" on this back-stack entry's
        // savedStateHandle, the usual way a popped destination returns a result. The observer is
        // tied to viewLifecycleOwner.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("selected_category_code")?.observe(viewLifecycleOwner){ code ->
            FilterCallbacks(this, 0).invoke(code)


        }
        // Each new count relabels the confirm button and is also passed to FilterCallbacks.
        viewModel.productCount.observe(viewLifecycleOwner) { count ->
            binding.button.text = String.format(getString(R.string.complete_with_count, count))
            FilterCallbacks(this, 1).invoke(count)
        }
    }

    override fun onBindingCreated(view: View, binding: FragmentFilterBinding) {

        navArgs.also { args ->
            viewModel.filtersReady = args.isForceDiscount
            args.searchInput?.takeIf { !argsApplied }?.let { inputBytes ->
                viewModel.searchInput = Cat.SearchInput.parseFrom(inputBytes).toBuilder()
                // Set IsDiscounted2 for forced discount search
                if (viewModel.filtersReady) {
                    viewModel.searchInput.isDiscounted = true
                }
                // rangeBuilder starts from the parsed price, so onPriceChange can edit one bound
                // while the other is kept.
                viewModel.rangeBuilder = viewModel.searchInput.price.toBuilder()
                argsApplied = true
            }
            // default to loose
            if (viewModel.searchInput.priceCaseLooseType == PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_UNSPECIFIED) {
                viewModel.searchInput.priceCaseLooseType = PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE
                viewModel.restartProductCount()
            }
            // The args' category codes replace filters on every bind. Each code that
            // CategoryProvider finds is added to selectedValues and restored, and codes it does
            // not find are skipped.
            viewModel.filters = args.categories?.toList() ?: emptyList()
            if (viewModel.filters.isNotEmpty()) {
                viewModel.filters.forEach { code ->
                    CategoryProvider.findCategory(code, CategoryProvider.getCategories())?.let { category ->
                        viewModel.selectedValues.add(category)
                        viewModel.restoreCategory(category, code)
                    }
                }
            } else {
                // Without category args, the single categoryCode already in searchInput is
                // restored instead.
                val currentCategoryCode = viewModel.searchInput.categoryCode
                CategoryProvider.findCategory(currentCategoryCode, CategoryProvider.getCategories())?.let { category ->
                    viewModel.restoreCategory(category, currentCategoryCode)
                }
            }

            viewModel.restartProductCount()
        }
        applyWindowInsets(
            root = binding.root,
            paddedView = binding.recyclerView
        )
        // filters.isNotEmpty() is read once at bind time. Both this adapter's flag and the
        // presence of the category section below depend on the args as they were then.
        val searchFilterAdapter =
            SearchFilterAdapter(viewModel.filters.isNotEmpty(), viewModel, this, recycledPool)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        val looseCountDelegate = MergedAdapter(
            searchFilterAdapter,
            config = ConcatAdapter.Config.DEFAULT
        ).apply {
            addAdapter(
                SortFilterDelegate(viewModel, SortChangeFunction(this@FilterFragment)).apply {
                    // A one-element list gives the section exactly one row.
                    submitList(listOf(0))
                }
            )
            addAdapter(
                FilterCommonAdapter(viewModel, navArgs.isForceDiscount, this@FilterFragment).apply {
                    submitList(listOf(0))
                }
            )
            // The footer adapter is added separately from the section adapters.
            addFooterAdapter(FilterBottomAdapter())
            if (viewModel.filters.isNotEmpty()) {
                addAdapter(
                    CategoryAdapter(
                        viewModel,
                        { findNavController().navigate(ActionFilterToCategory(multiCategoryCodes = viewModel.filters.toTypedArray())) }
                    ).apply {
                        // The whole selectedValues collection is submitted as one item, so all
                        // selected categories share a single row. Tapping it navigates to the
                        // category screen with the current filter codes.
                        submitList(listOf(viewModel.selectedValues))
                    }
                )
            }
        }
        // The RecyclerView gets the combined adapter from MergedAdapter, not any single section.
        binding.recyclerView.adapter = looseCountDelegate.adapter

        viewModel.filterListLive.observe(viewLifecycleOwner) {
            searchFilterAdapter.submitList(it)
        }
        binding.header.setOnRightClick {
            // The header's right action calls refresh on every section that implements
            // RefreshAdapter and skips the others.
            looseCountDelegate.concatAdapter.adapters.forEach { adapter ->
                if (adapter is RefreshAdapter) {
                    adapter.refresh()
                }
            }
        }

        val recentlyCount = navArgs.recentlyCount
        // -1 means no count was passed, and the count group then stays invisible but keeps its
        // space. Otherwise the count is shown, and posting it also triggers the productCount
        // observer that labels the button.
        if (recentlyCount != -1) {
            viewModel.productCount.postValue(recentlyCount)
            binding.productCountText.text = recentlyCount.toString()
        }
        binding.productCountGroup.visibility = if(recentlyCount == -1) View.INVISIBLE else View.VISIBLE
        binding.button.setOnClickListener {
            // The chosen filter goes back to the opener as the serialized SearchInput under the
            // key the three openers read, then the filter screen closes.
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("search_input", viewModel.searchInput.build().toByteString())
            )
            requireActivity().finish()
        }
    }

    fun onSelectLimitTime() = viewModel.restartProductCount()

    fun onSelectNewProduct() = viewModel.restartProductCount()

    fun onAnyFilterChange() = viewModel.restartProductCount()

    /**
     * lower picks the bound the price is for. A blank pair clears the price filter.
     */
    fun onPriceChange(lower: Boolean, price: String) {
        // setPrice copies the builder's current state into searchInput, so it is reapplied after
        // every edit. The builder itself keeps both bounds between calls.
        if (lower) viewModel.rangeBuilder.setStart(price) else viewModel.rangeBuilder.setEnd(price)
        if (viewModel.rangeBuilder.isRangeBuilderSet()) {
            viewModel.searchInput.setPrice(viewModel.rangeBuilder)
        } else {
            viewModel.searchInput.clearPrice()
        }
        viewModel.restartProductCount()
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, logging the same screen name with a source chosen by fromSearch.
        if (navArgs.fromSearch) {
            AnalyticsLogger.logScreenView("絞り込み", "search")
        } else {
            AnalyticsLogger.logScreenView("絞り込み", "product_list_page")
        }
    }
}
