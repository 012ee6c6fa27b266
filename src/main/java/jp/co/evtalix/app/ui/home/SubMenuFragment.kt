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
import androidx.recyclerview.widget.RecyclerView
import click.bindClick
import click.bindClickLabel
import com.google.android.material.badge.BadgeDrawable
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import app.ui.binding.FragmentSubmenuBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.ui.cart.CartFragmentDirections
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

    private val navArgs: SubMenuFragmentArgs by navArgs()

    // --- View Model 宣告 ---
    val viewModel: CategoryViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()
    private val mainViewModel: HomeViewModel by activityViewModels()

    private val headerAdapter by lazy { HeadCategoriesAdapter(newActionHandler()) }
    private val productAdapter by lazy { LoadMoreAdapter(newActionHandler()) }
    val footerAdapter by lazy { LoadMoreAdapter(newActionHandler()) }
    var concatAdapter: MergedAdapter? = null

    // 設定一個固定的偏移量門檻 (100dp)
    private val scrollThreshold = 100.dpToPx().toInt()

    var badge: BadgeDrawable? = null


    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Payment opens only after a successful login. A cancelled login leaves the user
                // on this screen.
                navigate(CartFragmentDirections.toPaymentPage())
            }
        }

    // --- ActivityResultLauncher 宣告 ---
    private val filterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result that is OK but carries no data does not clear the offset.
            result.data?.let { data ->
                viewModel.clearOffset()
            }
        } else {
            debugPrint("filterLauncher: result NOT OK.")
        }
    }

    private val deliveryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                val resultCode = intent.getStringExtra(DeliveryActivityResultCode.KEY)
                // Only the modify-delivery result refreshes the header text and clears the offset.
                // Any other result code is ignored.
                if (resultCode == DeliveryActivityResultCode.RESULT_MODIFY_DELIVERY) {
                    updateDeliveryTimeText()
                    viewModel.clearOffset()
                }
            }
        } else {
            debugPrint("deliveryLauncher: result NOT OK.")
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSubmenuBinding
        get() = FragmentSubmenuBinding::inflate

    override fun initViews() {
        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added on recreation.
        viewModel.storeReady.observe(viewLifecycleOwner, ::onStoreReady)
        viewModel.cartSummary.observe(viewLifecycleOwner, ::cartSummaryUpdateCallback)
        viewModel.memberTags.observe(viewLifecycleOwner, ::memberTagsCallback)
        viewModel.storeLock.observe(viewLifecycleOwner, ::storeLockCallback)
        viewModel.banners.observe(viewLifecycleOwner, ::bannerCallback)
        viewModel.homepageSections.observe(viewLifecycleOwner, ::bindingSectionsToProducts)
        UserAddrProvider.selectedSlotData.observe(viewLifecycleOwner, ::deliveryPeriod)
        viewModel.favorites.observe(viewLifecycleOwner, ::favoritesCallback)
        viewModel.announcements.observe(viewLifecycleOwner, ::onAnnouncementsObtained)
    }

    override fun onBindingCreated(view: View, binding: FragmentSubmenuBinding) {
        viewModel.loadCategory(navArgs)
        with(binding) {
            // The button starts visible and is first hidden by a scroll event whose offset is
            // 100dp or less.
            backToTop.show()
            backToTop.setOnClickCallback { listView.smoothScrollToPosition(0) }
            with(headerBinding.filter) {
                setOnClickCallback { openFilter() }
            }

            with(headerBinding.slotCheckGroup) {
                setOnClickCallback { deliveryLauncher.launch(initialDeliveryIntent()) }
            }

            updateDeliveryTimeText()

            stateView.changeFilter.setOnClickCallback {
                // The same button toggles the filter menu, based on the view state.
                if (viewModel.view.isFilterOpen) {
                    viewModel.closeFilterMenu()
                } else {
                    viewModel.openFilterMenu(navArgs.category.campaignGroupIdList)
                }
            }

            adapter = ProductAdapter()
            adapter.bindClickLabel { onProductItemClick(listView, it) }

            adapter.bindClick(R.id.addToCart) {
                viewModel.addToCart(it, mainViewModel.isLogin, loginLauncher)
            }
            adapter.bindClick(R.id.addToFavorite) { data ->
                favoriteViewModel.setFavorite(data, mainViewModel.isLogin) {
                    reloadingProducts()
                    viewModel.clearOffset(false)
                }
            }
            val config = ConcatAdapter.Config.DEFAULT
            concatAdapter = MergedAdapter(adapter, productAdapter, config)
                .apply {
                    // The header adapter goes in at index 0, so it renders above the product rows.
                    addAdapter(0, headerAdapter)
                }
            listView.adapter = concatAdapter?.concatAdapter
            listView.layoutManager = LinearLayoutManager(activity)
            listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateBackToTopVisibility()
                }
            })
            // This is called after the adapter and layout manager are attached, so loaded items
            // have a list to appear in.
            viewModel.refreshForStore(::onStartLoading)
        }
    }

    private fun openFilter() {
        val intent = Intent(activity, FilterActivity::class.java)
        // The current filter state is passed as serialized bytes under "search_input".
        intent.putExtra("search_input", viewModel.campaigns.build().toByteString())
        // "recentlyCount" is added only when delivery time periods exist.
        viewModel.deliveryTimePeriods?.let { intent.putExtra("recentlyCount", it) }
        if (filterLauncher != null) {
            filterLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    private fun updateBackToTopVisibility() {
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
        val textView = (binding as FragmentSubmenuBinding).headerBinding.deliveryTime

        // 依賴 UserAddrProvider 檢查使用者是否已選擇有效時段。
        val slot = UserAddrProvider.selectedSlot

        if (slot == null) {
            // 未選擇時段，顯示預設的「提醒選擇時段」文字
            textView.text = getString(R.string.unselect_delivery_time)
        } else {
            slot.let { period ->
                val start = period.startAt.let {
                    // The multiplication uses 1000L so it stays in Long, and nanos are truncated
                    // to whole milliseconds. For example, seconds = 1 and nanos = 500_000_000 give
                    // 1500 ms.
                    val millis = it.seconds * 1000L + it.nanos / 1_000_000
                    DateTime(millis, defaultZone())
                }
                // The end is optional. When it is null, endHour becomes an empty string and only
                // the start is shown.
                val end = period.endBefore?.let {
                    val millis = it.seconds * 1000L + it.nanos / 1_000_000
                    DateTime(millis, defaultZone())
                }
                // 開始日期部分：顯示「今日」或 M/d (E)
                val date = start.toLocalDate()
                // Both dates are local dates, so "today" is shown only when the slot starts on the
                // current calendar day.
                val startTimePrefix = if (currentDateTime().toLocalDate() == date) {
                    getResourceString(R.string.today) + " "
                } else {
                    start.toString("M/d (E)", java.util.Locale.JAPAN) + " "
                }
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
        // If no category is loaded, the screen view is logged with an empty name.
        AnalyticsLogger.logScreenView(viewModel.category?.name.orEmpty(), "product_list_page")
    }
}
