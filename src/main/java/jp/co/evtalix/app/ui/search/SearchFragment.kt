/*
 * Runs a product search screen with a text field, keyword history and suggestion lists, and a
 * merged result list of products, categories and a count header. It also launches the filter,
 * login and delivery-slot screens and acts on what they return. showGroup keeps exactly one of
 * four view groups visible, and focus changes, editor actions, the clear button and the back
 * button switch between them. initViews connects view-model LiveData to adapters and helpers, and
 * onBindingCreated wires listeners, layout managers and the first query from the navigation
 * arguments. A search sets the query and shouldSaveHistory on the view model before calling
 * requestProducts, and helpers that use binding!! must run only while the view exists.
 */
package jp.co.evtalix.app.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.badge.BadgeDrawable
import jp.co.evtalix.app.databinding.FragmentSearchBinding
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.countActiveFilters
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.filter.FilterActivity
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCountTitleAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SearchHistoryAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder
import java.util.Locale
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class SearchFragment : BaseBindingFragment<FragmentSearchBinding>() {
    /**
     * Created in onBindingCreated only when both activity and context are present; while it is
     * null, the three list touch listeners report the event as not handled.
     */
    @JvmField
    var gestureDetector: GestureDetectorCompat? = null
    var badgeDrawable: BadgeDrawable? = null
    val navArgs: SearchFragmentArgs by navArgs()
    /**
     * The getter's JVM name is changed so it does not clash with the explicit getSearchViewModel()
     * below, which returns the same instance.
     */
    @get:JvmName("searchViewModel")
    val searchViewModel: SearchViewModel3 by viewModels()
    /**
     * Scoped to this fragment; any change to its favoriteState redraws every product row.
     */
    val favoriteViewModel: FavoriteViewModel by viewModels()
    val activityViewModel: HomeViewModel by activityViewModels()
    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created. Any result other than RESULT_OK is ignored.
     */
    val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                getSearchViewModel().requestCategoryList()
            }
        }
    // Returning from the filter screen with OK applies the chosen input, which reruns the product
    // search.
    val filterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SearchResultHandler(this, 1))
    /**
     * Converted from 100 dp to pixels once; updateBackToTop compares the result list's scroll
     * offset against this value.
     */
    private val scrollThreshold: Int = 100.dpToPx().toInt()
    /**
     * Starts true, becomes false in onResume and true again in onPause.
     */
    var paused: Boolean = true
    /**
     * Built lazily on first access by SearchSupplier with a selector; the as cast throws
     * ClassCastException if the supplier returns another adapter type.
     */
    val historyAdapter by lazy { SearchSupplier(this, 3)() as SearchHistoryAdapter }
    val associativeWordsAdapter by lazy { SearchSupplier(this, 4)() as SearchHistoryAdapter }
    val couponAdapter by lazy { ProductCountTitleAdapter() }
    val productAdapter by lazy { SearchSupplier(this, 5)() as ProductAdapter }
    // History and suggestion rows: a keyword searches, a category opens its submenu, a product its
    // detail page.
    val keywordClickListener = SearchResultHandler(this, 0)
    /**
     * Only Cat.Category rows navigate, passing their code and name. An out-of-range position
     * yields null through getOrNull and is ignored, as are other row types.
     */
    val categoryAdapter by lazy {
        CategoryAdapter(false).apply { AdapterClickBinder.bindItemClick(this) { adapter, _, position ->
            val model = adapter.items.getOrNull(position)
            if (model is Cat.Category) {
                findNavController().navigate(
                    SearchFragmentDirections.actionSearchFragment2ToCategory(
                        model.code,
                        model.name
                    )
                )
            }
        } }
    }
    /**
     * Combines the product, category and count-title adapters; its concatAdapter is the single
     * adapter set on searchResult.
     */
    val searchResultAdapter by lazy { MergedAdapter(productAdapter, categoryAdapter, couponAdapter) }
    /**
     * On RESULT_OK, passes the current UserAddrProvider.selectedSlot, which may be null, to
     * SearchLambda with selector 6.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                SearchLambda(this, 6).invoke(UserAddrProvider.selectedSlot)
            }
        }
    val suggestAdapter by lazy { SearchSupplier(this, 0)() as SearchSnackbarCallback }
    /**
     * Reacts only to Cat.Product rows. The history save runs in a coroutine on the fragment's
     * lifecycleScope, so navigation starts at once and does not wait for the save.
     */
    private val itemClickListener = BaseListAdapter.OnItemClickListener { adapter, _, position ->
        (adapter.items.getOrNull(position) as? Cat.Product)?.let { item ->
            // Remember the tapped product in the search history
            lifecycleScope.launch {
                SearchHistoryStore.saveSearchHistory(
                    SearchKeywordHolder.PRODUCT.value,
                    productCode = item.code
                )
            }
            findNavController().navigate(
                SearchFragmentDirections.actionSearchFragment2ToProductPage(
                    item.code,
                    "search"
                )
            )
        }
    }

    override val bindingInflater get(): BindingInflater<FragmentSearchBinding> = FragmentSearchBindingInflater

    /**
     * Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed and
     * registered again when initViews runs for a new view.
     */
    override fun initViews() {
        with (searchViewModel) {
            suggestions.observe(viewLifecycleOwner) {
                associativeWordsAdapter.submitList(it)
            }
            historyItems.observe(viewLifecycleOwner) {
                // Unchecked cast of the history items to a list of nullable values so they match
                // what submitList accepts.
                historyAdapter.submitList(it as List<Any?>?)
            }
            // thirdList's adapter is the local suggestWordAdapter made in onBindingCreated; the
            // safe cast skips the update when the view is gone or the adapter differs.
            suggestWords.observe(viewLifecycleOwner) {
                (binding?.thirdList?.adapter as? SearchHistoryAdapter)?.submitList(it)
            }
            // Each state shows its group (keywords, history, suggestions, results). Status changes
            // are logged only while resumed. Because paused starts as true, updates that arrive
            // before the first onResume are not logged, and onResume logs them instead.
            viewState.observe(viewLifecycleOwner) { status ->
                SearchLambda(this@SearchFragment, 4).invoke(status)
            }
            isRefreshing.observe(viewLifecycleOwner) { SearchLambda(this@SearchFragment, 7).invoke(it) }
            favoriteViewModel.favoriteState.observe(viewLifecycleOwner) {
                productAdapter.notifyDataSetChanged()
            }
            // The slot holder is shared through UserAddrProvider, so a slot change made anywhere
            // updates the delivery label and reruns the search while this view lives.
            UserAddrProvider.selectedSlotData.observe(viewLifecycleOwner) {
                updateDeliveryTimeText()
                getSearchViewModel().requestProducts()
            }
            selectedCategory.observe(viewLifecycleOwner) {
                getSearchViewModel().requestProducts()
            }
            // Results fill the list with their count, paging state and empty view.
            messages.observe(viewLifecycleOwner) {
                SearchLambda(this@SearchFragment, 10).invoke(it)
                // New results change the list content and scroll offset, so the back-to-top button
                // is checked again.
                updateBackToTop()
            }
            loadError.observe(viewLifecycleOwner) { SearchLambda(this@SearchFragment, 2).invoke(it) }
            // setText also reaches the SearchTextWatcher added in onBindingCreated.
            searchKeyword.observe(viewLifecycleOwner) {
                binding?.searchEditText?.setText(it)
                updateSearchIcon(it)
            }
            categories.observe(viewLifecycleOwner) {
                categoryAdapter.submitList(it)
            }
        }
    }

    override fun onBindingCreated(view: View, binding: FragmentSearchBinding) {
        val vm = getSearchViewModel()
        val term = navArgs.term
        // Runs a search only when requestData is true, then always shows the results group and
        // hides the keyboard.
        val shouldSearch: (Boolean) -> Unit = { requestData ->
            if (requestData) {
                getSearchViewModel().apply {
                    shouldSaveHistory = true
                    requestProducts()
                }
            }
            showGroup(binding.searchResultGroup)
            hideKeyboard()
        }
        // A new term from the arguments triggers a fresh search
        if (term.isNotBlank() && term != vm.query) vm.isInitialized = true
        // isInitialized works as a one-shot flag that is cleared after the search. For example,
        // with term "x" and vm.query "x" and the flag false, recreating the view does not search
        // again, while term "y" does.
        if (vm.isInitialized) {
            vm.setQuery(term)
            shouldSearch(true)
            vm.isInitialized = false
        }
        activity?.let { activity ->
            gestureDetector =
                context?.let { context ->
                    GestureDetectorCompat(context, SearchFocusGestureListener(activity, context))
                }
            this.binding?.apply {
                // Each listener returns the detector's result, so the list still scrolls unless
                // the detector consumes the event.
                thirdList.setOnTouchListener { _, event ->
                    gestureDetector?.onTouchEvent(event) ?: false
                }
                resultList.setOnTouchListener { _, event ->
                    gestureDetector?.onTouchEvent(event) ?: false
                }
                associativeWordsSearchResult.setOnTouchListener { _, event ->
                    gestureDetector?.onTouchEvent(event) ?: false
                }
            }
        }
        updateSearchIcon(vm.query)
        this.binding?.apply {
            // On focus, results state leads to the history group and any other state to
            // suggestions; losing focus shows associativeWordsSearchResult.
            searchEditText.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        if (getSearchViewModel().isResultState()) {
                            showGroup(searchHistoryGroup)
                        } else {
                            showGroup(suggestGroup)
                        }
                    } else {
                        showGroup(associativeWordsSearchResult)
                    }
                }
            // Only the search and done IME actions start a search; returning false for any other
            // action leaves it to the default handling.
            searchEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
                    return@setOnEditorActionListener false
                }
                getSearchViewModel().apply {
                    // The text is trimmed, and null text becomes an empty query.
                    setQuery(searchEditText.text?.toString()?.trim() ?: "")
                    shouldSaveHistory = true
                    requestProducts()
                }
                showGroup(searchResultGroup)
                hideKeyboard()
                true
            }
            // Filled before the watcher is added below, so this first setText does not reach
            // SearchTextWatcher.
            searchEditText.setText(getSearchViewModel().query)
            // The end icon clears both the field and the view-model query, then returns to the
            // suggestion group with focus kept in the field.
            searchEditText.setOnEndClickListener {
                searchEditText.setText("")
                getSearchViewModel().setQuery("")
                searchEditText.requestFocus()
                showGroup(suggestGroup)
            }
            searchEditText.addTextChangedListener(SearchTextWatcher(this@SearchFragment))
        }

        // When associativeWordsSearchResult is visible, back closes the activity; otherwise it
        // clears the query and returns to suggestions.
        binding.back.setOnClickCallback {
            if (binding.associativeWordsSearchResult.visibility == View.VISIBLE)
                activity?.finish()
            else {
                getSearchViewModel().setQuery("")
                binding.searchEditText.setText("")
                binding.searchEditText.requestFocus()
                showGroup(binding.suggestGroup)
            }
        }

        binding.textView.setOnClickListener {
            openFilter()
        }

        val suggestLayoutManager = LinearLayoutManager(context)
        with(binding.associativeWordsSearchResult) {
            layoutManager = suggestLayoutManager
            addItemDecoration(ItemSpacingDecoration(8.dpToPx().toInt()))
            adapter = associativeWordsAdapter
        }

        // Held only locally, so later code reaches it through thirdList.adapter, as the
        // suggestWords observer does.
        val suggestWordAdapter = SearchHistoryAdapter(true, true)
        AdapterClickBinder.bindItemClick(suggestWordAdapter, keywordClickListener)
        val homeLayoutManager = LinearLayoutManager(context)
        with(binding.thirdList) {
            layoutManager = homeLayoutManager
            addItemDecoration(ItemSpacingDecoration(8.dpToPx().toInt()))
            adapter = suggestWordAdapter
        }
        // Shows the view model's fixed keyword list until suggestWords emits.
        suggestWordAdapter.submitList(getSearchViewModel().fixedKeywordHistory)
        val searchLayoutManager = LinearLayoutManager(context)
        with(binding.resultList) {
            layoutManager = searchLayoutManager
            addItemDecoration(ItemSpacingDecoration(8.dpToPx().toInt()))
            adapter = historyAdapter
        }
        binding.searchBarBinding.filter.setOnClickCallback {
            openFilter()
        }
        binding.searchBarBinding.slotCheckGroup.setOnClickCallback(SearchLambda(this, 12))
        updateDeliveryTimeText()
        // Starts with the placeholder visible and both the state view and the detail view hidden.
        updateResultVisibility(false)
        binding.searchResult.apply {
            adapter = searchResultAdapter.concatAdapter
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateBackToTop()
                }
            })
        }
        binding.stateView.changeFilter.setOnClickCallback {
            openFilter()
        }
        binding.backToTop.apply {
            // Hidden at start; only updateBackToTop shows it, once the list has been scrolled.
            hide()
            setOnClickCallback {
                binding.searchResult.scrollToPosition(0)
            }
        }
        getSearchViewModel().requestCategoriesList {
            categoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * If context is null, the method returns early and the icons stay as they were. A non-empty
     * text adds the clear icon at the end.
     */
    fun updateSearchIcon(s: String?) {
        if (!s.isNullOrEmpty()) {
            val searchIcon = ContextCompat.getDrawable(context ?: return, R.drawable.ic_search_size20)
            val clearIcon = ContextCompat.getDrawable(context ?: return, R.drawable.ic_clear_search)
            binding!!.searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                searchIcon,
                null,
                clearIcon,
                null
            )
        } else {
            val searchIcon = ContextCompat.getDrawable(context ?: return, R.drawable.ic_search_size20)
            binding!!.searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                searchIcon,
                null,
                null,
                null
            )
        }

    }

    fun getSearchViewModel(): SearchViewModel3 {
        return searchViewModel
    }

    /**
     * Clearing focus first also triggers the focus listener, which switches to
     * associativeWordsSearchResult.
     */
    fun hideKeyboard() {
        if (binding == null) return
        binding!!.searchEditText.clearFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding!!.searchEditText.windowToken, 0)
    }

    fun openFilter() {
        val intent = Intent(activity, FilterActivity::class.java)
        // The search input is built and sent as protobuf bytes; recentlyCount is added only when
        // pageIndex is not null.
        intent.putExtra("search_input", getSearchViewModel().searchInput.build().toByteString())
        getSearchViewModel().pageIndex?.let { intent.putExtra("recentlyCount", it) }
        val vm = getSearchViewModel()
        // Categories of the listed products are resolved once and cached in the view model
        val categoryIds = vm.cachedResults ?: run {
            // Throws if any product row is not Cat.Product. When the list is empty, the result is
            // null and nothing is cached, so the next call tries again.
            val codes = productAdapter.items.map { (it as Cat.Product).code }.distinct().toTypedArray()
            if (codes.isEmpty()) {
                null
            } else {
                vm.cachedResults = CategoryProvider.collectCategoryCodes(codes, CategoryProvider.getCategories())
                vm.cachedResults
            }
        }
        // The extra is null when no category codes are known.
        intent.putExtra("categories", categoryIds?.toTypedArray())
        intent.putExtra("fromSearch", true)
        filterLauncher.launch(intent)
    }

    /**
     * Compares by reference. For example, passing suggestGroup makes only suggestGroup VISIBLE and
     * the other three GONE; passing an unrelated view hides all four.
     */
    fun showGroup(view: View) {
        binding?.apply {
            associativeWordsSearchResult.visibility = if (view == associativeWordsSearchResult) View.VISIBLE else View.GONE
            suggestGroup.visibility = if (view == suggestGroup) View.VISIBLE else View.GONE
            searchHistoryGroup.visibility = if (view == searchHistoryGroup) View.VISIBLE else View.GONE
            searchResultGroup.visibility = if (view == searchResultGroup) View.VISIBLE else View.GONE
        }
    }

    /**
     * With true, active filters show stateView with its change-filter button and hide the detail
     * view; with no active filters it is the other way round. False shows only the placeholder.
     */
    fun updateResultVisibility(it: Boolean) {
        if (it) {
            val vm = getSearchViewModel()
            if (vm.getSearchInput().countActiveFilters(vm.isResultState()) > 0) {
                binding!!.stateView.root.visibility = View.VISIBLE
                binding!!.detailBinding.root.visibility = View.GONE
            } else {
                binding!!.stateView.root.visibility = View.GONE
                binding!!.detailBinding.root.visibility = View.VISIBLE
            }
            binding!!.backToTop.hide()
            binding!!.placeHolderView.visibility = View.GONE
        } else {
            binding!!.stateView.root.visibility = View.GONE
            binding!!.detailBinding.root.visibility = View.GONE
            binding!!.placeHolderView.visibility = View.VISIBLE
        }
    }

    /**
     * Logs a screen view only while the view state is VIEW_RESULTS; onResume calls it each time
     * the screen is resumed.
     */
    fun trackSearchScreen() {
        if (getSearchViewModel().viewState.value == SearchViewModel3.VIEW_RESULTS) {
            AnalyticsLogger.logScreenView("\u691c\u7d22\u7d50\u679c", "search")
        }
    }

    /**
     * Timestamps are converted to milliseconds as seconds times 1000 plus nanos divided by
     * 1,000,000. For example, 1,000 seconds and 500,000,000 nanos give 1,000,500 ms in the app's
     * default zone.
     */
    fun updateDeliveryTimeText() {
        binding!!.searchBarBinding.deliveryTime.text =
            if (UserAddrProvider.selectedSlot == null) getString(R.string.unselect_delivery_time)
            else {
                UserAddrProvider.selectedSlot?.let { period ->
                    val startAt = period.startAt
                    val day = with(DateTime(startAt.seconds * 1000 + startAt.nanos / 1000000, AppDateTimes.defaultZone())) {
                        // A start date on the current local date shows the localized today label;
                        // any other date uses the "M/d (E)" pattern in Japanese. Both end with a
                        // space.
                        if (AppDateTimes.currentDateTime().toLocalDate() == toLocalDate()) {
                            "${getResourceString(R.string.today)} "
                        } else {
                            "${toString("M/d (E)", Locale.JAPAN)} "
                        }
                    }
                    // A missing start or end time gives an empty hour string.
                    val hour = period.startAt?.let {
                        DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
                            .toString("HH", Locale.JAPAN)
                    } ?: ""
                    val endHour = period.endBefore?.let {
                        DateTime(it.seconds * 1000 + it.nanos / 1000000, AppDateTimes.defaultZone())
                            .toString("HH", Locale.JAPAN)
                    } ?: ""
                    getFormattedString(
                        R.string.search_select_x_delivery_time,
                        day,
                        hour,
                        endHour
                    ) ?: ""
                } ?: ""
            }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        trackSearchScreen()
        paused = false
    }

    /**
     * The button is shown only after scrolling past the threshold while the product list is
     * non-empty, and hidden at or below the threshold. If 100 dp is 300 px, an offset of 450 shows
     * it and 300 hides it.
     */
    fun updateBackToTop() {
        binding?.apply {
            val currentScrollY = searchResult.computeVerticalScrollOffset()
            val fabVis = backToTop
            when {
                currentScrollY > scrollThreshold && !fabVis.isShown && productAdapter.items.isNotEmpty() -> fabVis.show()

                currentScrollY <= scrollThreshold && fabVis.isShown -> fabVis.hide()

                else -> {}
            }
        }
    }
}
