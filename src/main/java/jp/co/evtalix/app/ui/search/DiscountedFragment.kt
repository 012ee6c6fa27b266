/*
 * Shows the discounted product list as a RecyclerView built from a merged adapter that holds a
 * category header, a product list and a load-more footer, together with a back-to-top button and a
 * delivery-slot header. initViews observes the view model's LiveData, and several of these updates
 * are passed to DiscountedFragmentHandler with a numeric selector. The same handler class also
 * serves as the click listener for header items and product rows. onBindingCreated applies the
 * navigation args to the view model, wires the clicks and the scroll listener, and then calls
 * refreshIfStale and CategoryProvider.setup. The filter screen is launched with the current search
 * input as protobuf bytes, and the input it returns replaces that input in the view model.
 */
package jp.co.evtalix.app.ui.search

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.badge.BadgeDrawable
import app.ui.binding.FragmentDiscountedBinding
import com.google.protobuf.ByteString
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.filter.FilterActivity
import jp.co.evtalix.app.ui.recycleview.adapter.HeadCategoriesAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LoadMoreAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LoadingEvent
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import org.joda.time.DateTime
import java.util.Locale

class DiscountedFragment : BaseBindingFragment<FragmentDiscountedBinding>() {
    override val bindingInflater = DiscountedBindingInflater
    val viewModel: DiscountedViewModel by viewModels()

    var badgeDrawable: BadgeDrawable? = null

    val navArgs: DiscountedFragmentArgs by navArgs()
    val favoriteViewModel: FavoriteViewModel by viewModels()
    /**
     * This view model is shared with the host activity through activityViewModels, while viewModel
     * and favoriteViewModel belong to this fragment alone.
     */
    val activityViewModel: HomeViewModel by activityViewModels()

    // アクティビティリザルト
    private val filterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r -> onFilterActivityResult(r) }

    /**
     * The launchers are registered as properties, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r -> onLoginActivityResult(r) }

    // ヘッダーアダプター
    val headerAdapterLazy = lazy { buildHeaderAdapter() }


    // スロットアダプター
    val slotAdapterLazy = lazy { DiscountedSnackbarCallback(this) }

    // コンテントアダプター
    val contentAdapterLazy = lazy { buildContentAdapter() }

    // ページネーションアダプター
    val productAdapterLazy = lazy { buildPaginationAdapter() }

    // アダプター
    val concatAdapterWrapper = MergedAdapter(
        contentAdapterLazy.value,
        productAdapterLazy.value
    )

    /**
     * The threshold is compared with computeVerticalScrollOffset, which RecyclerView reports in
     * pixels, so the 100 dp value is converted to pixels once, at construction.
     */
    private val backToTopThreshold = 100.dpToPx().toInt()

    override fun initViews() {
        with(viewModel) {

            // Only a true value changes the footer; false leaves the current load state as it is.
            isLoadingMore.observe(viewLifecycleOwner, Observer { loading ->
                // The footer shows its loading row while a page loads.
                if (loading) concatAdapterWrapper.setLoadState(LoadingEvent)
            })

            // The slot value itself is ignored, because the text is rebuilt from
            // UserAddrProvider.selectedSlot.
            deliveryPeriod.observe(viewLifecycleOwner, Observer { slot ->
                updateDeliveryTimeText()
            })

            // The loaded products go to the list through the fragment's handler.
            messages.observe(viewLifecycleOwner, Observer { products ->
                DiscountedFragmentHandler(this@DiscountedFragment, 3).invoke(products)
            })

            // Invalidating the options menu makes the activity rebuild it, so the toolbar can pick
            // up the new category name.
            categoryName.observe(viewLifecycleOwner, Observer {
                activity?.invalidateOptionsMenu()
            })

            subCategories.observe(viewLifecycleOwner, Observer { list ->
                DiscountedFragmentHandler(this@DiscountedFragment, 5).invoke(list)
            })

            // This is observed as well as deliveryPeriod, so the header text also follows slot
            // changes made outside this view model.
            UserAddrProvider.selectedSlotData.observe(viewLifecycleOwner, Observer {
                updateDeliveryTimeText()
            })

            // The refresh state is mirrored on the filter icon.
            isRefreshing.observe(viewLifecycleOwner, Observer { refreshing ->
                DiscountedFragmentHandler(this@DiscountedFragment, 7).invoke(refreshing)
            })

            resultList.observe(viewLifecycleOwner, Observer { loadResult ->
            })

            loadError.observe(viewLifecycleOwner, Observer { error ->
                DiscountedFragmentHandler(this@DiscountedFragment, 2).invoke(error)
            })


            isLoading.observe(viewLifecycleOwner, Observer { d ->
            })
        }
    }

    override fun onBindingCreated(view: View, binding: FragmentDiscountedBinding) {
        // The args reach the view model before getCategoryName reads selectedCategory for the
        // handler call below.
        viewModel.applyArgs(navArgs)
        DiscountedFragmentHandler(this, 4).invoke(getCategoryName())
        with(binding.backToTop) {
            // The button starts out visible, and the first scroll callback hides it again if the
            // offset is at or below the threshold.
            show()
            setOnClickCallback {
                binding.recyclerView.scrollToPosition(0)
            }
        }

        with(binding.headerBinding.filter) {
            setOnClickCallback {
                openFilter()
            }
        }

        with(binding.headerBinding.slotCheckGroup) {
            setOnClickCallback {
                // Login, the address screen, or the refresh toggle, as the handler's default
                // branch decides.
                DiscountedFragmentHandler(this@DiscountedFragment, 17).invoke(null)
            }
        }

        updateDeliveryTimeText()

        // The header adapter is built lazily here, once the binding exists, and is placed in front
        // of the content and footer adapters that the wrapper already holds.
        headerAdapterLazy.value.let {
            concatAdapterWrapper.addHeader(it)
        }

        // The footer starts in its loading state before the first page arrives.
        concatAdapterWrapper.setLoadState(LoadingEvent)

        with(binding.stateView.changeFilter) {
            setOnClickCallback {
                openFilter()
            }
        }

        with(binding.recyclerView) {
            // Change animations are turned off below, so rebinding a changed row does not
            // cross-fade it.
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = concatAdapterWrapper.concatAdapter
            // ページネーション
            addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateBackToTopVisibility()
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(1) is false once the bottom of the list is reached, and
                    // together with dy > 0 this fires only on a downward scroll at the end, not on
                    // layout passes where dy is 0.
                    val isLastItemDisplaying = !recyclerView.canScrollVertically(1)
                    if (isLastItemDisplaying && dy > 0) {
                        // A null hasNextPage counts as having more pages, but isLoadingMore must
                        // be exactly false, so an unset flag blocks the request just as an ongoing
                        // load does.
                        if (viewModel.hasNextPage.value != false && viewModel.isLoadingMore.value == false) {
                            viewModel.resetPaging(true)
                        }
                    }
                }
            })
        }




        contentAdapterLazy.value.let {
            // Banners are copied from the view model when the view is built, and a null list shows
            // as no banners.
            it.banners = viewModel.filteredBanners ?: emptyList()
            it.notifyDataSetChanged()
        }

        // The callback scrolls back to the first row, so a refresh of stale data starts the list
        // from the top.
        viewModel.refreshIfStale { this.binding.recyclerView.scrollToPosition(0) }
        // Categories are set up first; the args are then applied and the first page searched.
        CategoryProvider.setup { DiscountedFragmentHandler(this, 15).invoke(it) }
    }

    fun updateBackToTopVisibility() {
        // On a screen where 100 dp is 300 px, an offset of 301 shows the button and 300 hides it,
        // and the isShown checks skip the call when the state already matches.
        val scrollOffset = binding.recyclerView.computeVerticalScrollOffset()
        binding.backToTop.let {
            if (scrollOffset > backToTopThreshold && !it.isShown) {
                it.show()
            } else if (scrollOffset <= backToTopThreshold && it.isShown) {
                it.hide()
            }
        }
    }

    //  カテゴリー名を取得する
    fun getCategoryName(): String {
        // Without a selected category, the fixed sale title is used.
        return viewModel.selectedCategory?.name ?: "期間限定セール"
    }

    /**
     * When the delivery-slot screen returns RESULT_OK, the slot now held by UserAddrProvider is
     * passed to the view model.
     */
    val changeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.updateDeliveryPeriod(UserAddrProvider.selectedSlot)
        }
    }

    /**
     * ヘッダーアダプターを作成する
     */
    private fun buildHeaderAdapter() = HeadCategoriesAdapter().apply { onItemClick = DiscountedFragmentHandler(this@DiscountedFragment, 11) }

    /**
     * 商品一覧アダプターを作成する
     */
    private fun buildContentAdapter() = ProductListAdapter().also {
        it.productClickListener = DiscountedFragmentHandler(this, 12)
        it.addToCartListener = DiscountedFragmentHandler(this, 13)
    }

    private fun buildPaginationAdapter() = LoadMoreAdapter(true)// for loadMore

    private fun onFilterActivityResult(activityResult: ActivityResult) {
        // Any result code other than RESULT_OK, such as RESULT_CANCELED after a back press, leaves
        // the current search input unchanged.
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                // The filter screen puts the input as the ByteString of a SearchInput. A missing or
                // mismatched extra falls back to a default input.
                // recentlyCount is null when the result carries no data.
                val news = (activityResult.data?.getSerializableExtra("search_input") as? ByteString)
                    ?.let { Cat.SearchInput.parseFrom(it).toBuilder() }
                val recentlyCount = activityResult.data?.getIntExtra("recentlyCount", 0)
                viewModel.setSearchInput(news ?: Cat.SearchInput.newBuilder())
            }
        }
    }

    private fun onLoginActivityResult(activityResult: ActivityResult){
    }

    fun openFilter() {
        val intent = Intent(activity, FilterActivity::class.java)
        // The input travels as a serialized protobuf ByteString, the same form that
        // onFilterActivityResult parses back into a SearchInput builder.
        intent.putExtra("search_input", viewModel.searchInput2.build().toByteString())
        // pageIndex is sent as recentlyCount only when it is set, narrowed to an Int.
        val recentlyCount = viewModel.pageIndex
        if (null != recentlyCount) {
            intent.putExtra("recentlyCount", recentlyCount.toInt())
        }
        intent.putExtra("isForceDiscount", true)

        filterLauncher?.launch(intent) ?: startActivity(intent)
    }

    /**
     * Both the null check and the formatting read UserAddrProvider.selectedSlot directly, so the
     * text reflects the provider's current slot rather than any observed value.
     */
    fun updateDeliveryTimeText() {
        with(binding.headerBinding.deliveryTime) {
            text = if (UserAddrProvider.selectedSlot == null) {
                getString(R.string.unselect_delivery_time)
            } else {
                // Timestamps become epoch milliseconds as seconds * 1000 + nanos / 1000000, so
                // seconds 1000 and nanos 250000000 give 1000250 ms. The day label is the today
                // string when the start falls on the current local date in the default zone, and
                // otherwise it is M/d (E) in Japanese, each followed by a trailing space. The
                // start and end hours are two-digit HH, and either one is empty when its timestamp
                // is null.
                UserAddrProvider.selectedSlot?.let { d ->
                    getFormattedString(
                        R.string.search_select_x_delivery_time,
                        if (AppDateTimes.currentDateTime().toLocalDate() == DateTime(d.startAt.seconds * 1_000 + d.startAt.nanos / 1_000_000, AppDateTimes.defaultZone()).toLocalDate()) "${getResourceString(R.string.today)} " else "${DateTime(d.startAt.seconds * 1_000 + d.startAt.nanos / 1_000_000, AppDateTimes.defaultZone()).toString("M/d (E)", Locale.JAPAN)} ",
                        d.startAt?.let { DateTime(it.seconds * 1_000 + it.nanos / 1_000_000, AppDateTimes.defaultZone()).toString("HH", Locale.JAPAN) } ?: "",
                        d.endBefore?.let { DateTime(it.seconds * 1_000 + it.nanos / 1_000_000, AppDateTimes.defaultZone()).toString("HH", Locale.JAPAN) } ?: "",
                    ) ?: ""
                } ?: ""
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is logged on each resume, so returning from the filter or login screen counts as
        // another screen view.
        AnalyticsLogger.logScreenView("すべての商品","sale")
    }
}
