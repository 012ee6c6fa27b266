/*
 * Shows one category's product list as a single RecyclerView made of a header, the product rows
 * and a load-more footer. initViews ties each view-model LiveData to a SubMenuFragmentCallback
 * chosen by a number, and onBindingCreated sets up the category provider, click handlers, adapters
 * and scroll listener. The header's delivery-time text comes from the slot held in
 * UserAddrProvider. The filter screen and the login screen are opened through activity-result
 * launchers, whose results come back to callback objects holding this fragment.
 */
package jp.co.evtalix.app.ui.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.badge.BadgeDrawable
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import app.ui.binding.FragmentSubmenuBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.ui.cart.CartRowClickListener
import jp.co.evtalix.app.ui.cart.ClickListener
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.filter.FilterActivity
import jp.co.evtalix.app.ui.recycleview.adapter.HeadCategoriesAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LoadMoreAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import org.joda.time.DateTime

class SubMenuFragment : BaseBindingFragment<FragmentSubmenuBinding>() {

    lateinit var adapter: ProductAdapter

    val navArgs: SubMenuFragmentArgs by navArgs()

    // --- View Model 宣告 ---
    val viewModel: CategoryViewModel by viewModels()
    val favoriteViewModel: FavoriteViewModel by viewModels()
    val mainViewModel: HomeViewModel by activityViewModels()

    /**
     * Each of these three is built on first access by SubMenuActionHandler with its own index, and
     * the result is cast with as, so a handler result of another type throws ClassCastException at
     * that first access.
     */
    val headerAdapter by lazy { SubMenuActionHandler(this, 0)() as HeadCategoriesAdapter }
    val productAdapter by lazy { SubMenuActionHandler(this, 1)() as LoadMoreAdapter }
    val snackbarCallback by lazy { SubMenuActionHandler(this, 2)() as SubMenuSnackbarCallback }
    /**
     * Stays null until onBindingCreated builds it; listView is given its inner concatAdapter, not
     * this wrapper.
     */
    var concatAdapter: MergedAdapter? = null

    // 設定一個固定的偏移量門檻 (100dp)
    private val scrollThreshold = 100.dpToPx().toInt()

    var badge: BadgeDrawable? = null


    /**
     * The launchers are property initializers, so they register while the fragment is constructed,
     * which registerForActivityResult requires (before the fragment reaches STARTED).
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A cancelled login leaves the user on this screen.
                SubMenuFragmentCallback(this, 8).invoke(it.data)
            }
        }

    // --- ActivityResultLauncher 宣告 ---
    val filterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FilterResultCallback(this, 0)
    )

    /**
     * Uses the same FilterResultCallback class as filterLauncher; index 1 instead of 0 tells the
     * two results apart.
     */
    val deliveryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FilterResultCallback(this, 1)
    )

    /**
     * Supplies the inflate function that the base class declares for building
     * FragmentSubmenuBinding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSubmenuBinding
        get() = SubMenuBindingInflater

    /**
     * Observers are bound to viewLifecycleOwner, so they are dropped with the view and added
     * afresh on each new view without piling up.
     */
    override fun initViews() {
        viewModel.isLoadingMore.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 0)))
        viewModel.loadError.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 1)))
        viewModel.subCategories.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 2)))
        viewModel.messages.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 3)))
        viewModel.resultList.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 4)))
        // The selected slot lives in UserAddrProvider rather than the view model, so this observer
        // picks up a slot change made on any screen.
        UserAddrProvider.selectedSlotData.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 5)))
        viewModel.isRefreshing.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 6)))
        viewModel.notFound.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 7)))
        viewModel.title.observe(viewLifecycleOwner, Observer(SubMenuFragmentCallback(this, 15)))
    }

    override fun onBindingCreated(view: View, binding: FragmentSubmenuBinding) {
        // Categories are set up first; the category of the args is then loaded and its products
        // searched.
        CategoryProvider.setup(SubMenuFragmentCallback(this, 12))
        with(binding) {
            // The button starts visible; the first updateBackToTopVisibility call with an offset
            // at or under the threshold hides it.
            backToTop.show()
            backToTop.setOnClickCallback { listView.smoothScrollToPosition(0) }
            with(headerBinding.filter) {
                setOnClickCallback { SubMenuFragmentCallback(this@SubMenuFragment, 11).invoke(null) }
            }

            with(headerBinding.slotCheckGroup) {
                setOnClickCallback { SubMenuFragmentCallback(this@SubMenuFragment, 13).invoke(null) }
            }

            // Fills the header from the current slot right away, before any slot observer has
            // fired.
            updateDeliveryTimeText()

            stateView.changeFilter.setOnClickCallback {
                SubMenuFragmentCallback(this@SubMenuFragment, 14).invoke(null)
            }

            adapter = ProductAdapter()
            // getOrNull returns null for an out-of-range position, so nothing happens; an item of
            // a type other than Cat.Product would throw on the cast instead.
            adapter.onItemClickListener = BaseListAdapter.OnItemClickListener { list, _, position ->
                (list.items.getOrNull(position) as Cat.Product?)?.let {
                    // The product travels as its serialized bytes; the category name is empty
                    // while no category is loaded.
                    findNavController().navigate(
                        ActionSubmenuToProductDetail(it.toByteString(), viewModel.category?.name.orEmpty())
                    )
                }
            }
            adapter.addOnItemChildClickListener(R.id.addToCart, CartRowClickListener(this@SubMenuFragment, 2))
            adapter.addOnItemChildClickListener(R.id.addToFavorite, ClickListener(1, this@SubMenuFragment, binding))
            val config = ConcatAdapter.Config.DEFAULT
            // Header, product and load-more adapters share one MergedAdapter; the header is added
            // at index 0 so it comes before the other two.
            concatAdapter = MergedAdapter(adapter, productAdapter, config)
                .apply {
                    addAdapter(0, headerAdapter)
                }
            listView.adapter = concatAdapter?.concatAdapter
            listView.layoutManager = LinearLayoutManager(activity)
            listView.addOnScrollListener(SubMenuScrollListener(this@SubMenuFragment))
        }
    }

    fun openFilter() {
        val intent = Intent(activity, FilterActivity::class.java)
        // The search input is built and serialized to bytes so FilterActivity can read it from the
        // intent.
        intent.putExtra("search_input", viewModel.searchInput.build().toByteString())
        // "recentlyCount" is added only when a search has reported its hit count.
        viewModel.pageIndex?.let { intent.putExtra("recentlyCount", it) }
        if (filterLauncher != null) {
            filterLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    /**
     * The isShown checks stop show and hide from running again on each scroll event; with a 300 px
     * threshold, an offset of 450 shows the button and 200 hides it.
     */
    fun updateBackToTopVisibility() {
        with(binding as FragmentSubmenuBinding) {
            val scrollY = listView.computeVerticalScrollOffset()
            val toTopButton = backToTop
            // 檢查滑動偏移是否超過指定門檻，並切換 FAB 的顯示
            if (scrollY > scrollThreshold && !toTopButton.isShown) {
                toTopButton.show()
            } else if (scrollY <= scrollThreshold && toTopButton.isShown) {
                toTopButton.hide()
            }
        }
    }

    fun updateDeliveryTimeText() {
        // binding is cast to FragmentSubmenuBinding, so this must run only while the view binding
        // exists.
        val textView = (binding as FragmentSubmenuBinding).headerBinding.deliveryTime

        // 依賴 UserAddrProvider 檢查使用者是否已選擇有效時段。
        val slot = UserAddrProvider.selectedSlot

        if (slot == null) {
            // 未選擇時段，顯示預設的「提醒選擇時段」文字
            textView.text = getString(R.string.unselect_delivery_time)
        } else {
            slot.let { period ->
                val start = period.startAt.let {
                    // Converts the seconds and nanos pair to epoch milliseconds: 1700000000 s and
                    // 500000000 ns give 1700000000500; integer division drops any part below a
                    // millisecond.
                    val millis = it.seconds * 1000L + it.nanos / 1_000_000
                    DateTime(millis, defaultZone())
                }
                // endBefore may be null, and then endHour becomes an empty string in the formatted
                // text.
                val end = period.endBefore?.let {
                    val millis = it.seconds * 1000L + it.nanos / 1_000_000
                    DateTime(millis, defaultZone())
                }
                // 開始日期部分：顯示「今日」或 M/d (E)
                val date = start.toLocalDate()
                // The start date and the current date are compared as local dates: the same day
                // gives the today string, another day gives something like 3/5 with a Japanese
                // weekday, without zero padding.
                val startTimePrefix = if (currentDateTime().toLocalDate() == date) {
                    getResourceString(R.string.today) + " "
                } else {
                    start.toString("M/d (E)", java.util.Locale.JAPAN) + " "
                }
                // HH is the 24-hour hour with two digits, so a 9 a.m. start prints as 09.
                val startHour = start.toString("HH", java.util.Locale.JAPAN)
                // 結束時間部分：顯示 HH 格式或空字串
                val endHour = end?.toString("HH", java.util.Locale.JAPAN) ?: ""


                textView.text = getFormattedString(
                    R.string.search_select_x_delivery_time,
                    startTimePrefix, startHour, endHour,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume; the name is empty if the category has not loaded yet.
        AnalyticsLogger.logScreenView(viewModel.category?.name.orEmpty(), "product_list_page")
    }
}
