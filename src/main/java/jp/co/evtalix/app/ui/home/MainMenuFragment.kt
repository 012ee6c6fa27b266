/*
 * Builds the home screen as one scrolling list and keeps its title bar in step with the selected
 * address and delivery slot. Each section adapter is created lazily by MainMenuSectionFactory from
 * a view-type key. onBindingCreated stacks them into a MergedAdapter in screen order: four header
 * adapters, then the pickup slider, four product sections, the recent-view section and a spacer
 * footer. initViews subscribes each LiveData source to its own numbered MainMenuCallback case for
 * the life of the view. updateTitle reads UserAddrProvider state directly and does nothing while
 * no binding exists, and onResume logs a screen view and reloads the store.
 */
package jp.co.evtalix.app.ui.home

import android.app.Activity.RESULT_OK
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import app.ui.binding.MainMenuBinding
import app.ui.binding.SearchEmptyBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as appTimeZone
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.repo.RecommendationRepo
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.recycleview.adapter.AnnouncementAdapter2
import jp.co.evtalix.app.ui.recycleview.adapter.CategoryGroupAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.DeliveryNoticeAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeFixedRvAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSliderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSlotAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductGroupAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.RecentViewSectionAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SeeMoreAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.FavoriteProductStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

class MainMenuFragment : BaseBindingFragment<MainMenuBinding>() {
    override val bindingInflater: BindingInflater<MainMenuBinding>
        get() = MainMenuBindingInflater

    /**
     * Scoped to the hosting activity, so other fragments there share this instance, while
     * favoriteViewModel belongs to this fragment alone.
     */
    val appViewModel: HomeViewModel by activityViewModels()
    val favoriteViewModel: jp.co.evtalix.app.ui.favorite.FavoriteViewModel by viewModels()

    /**
     * onResume reads only this overlay's contentView visibility to pick the screen name, and a
     * null overlay counts as not shown.
     */
    var bannerOverlay: SearchEmptyBinding? = null

    /**
     * Registered at field initialisation because the Activity Result API needs launchers
     * registered before the fragment reaches STARTED; results of every code go to listener case 0.
     */
    val startActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MainMenuClickListener(this, 0),
        )
    /**
     * Only RESULT_OK results reach callback case 23, with the returned Intent; cancelled or failed
     * logins are dropped here.
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                MainMenuCallback(this, 23)(it.data)
            }
        }

    /**
     * Default lazy is synchronized, and the cast throws ClassCastException if the factory returns
     * another adapter type for this key.
     */
    val headerAdapterLazy =
        lazy {
            MainMenuSectionFactory.create(VIEW_TYPE_HEADER, this) as HomeSlotAdapter
        }
    /**
     * Reading this getter creates the header adapter on first use.
     */
    val headerAdapter get() = headerAdapterLazy.value

    val bannerAdapterLazy =
        lazy {
            MainMenuSectionFactory.create(VIEW_TYPE_BANNER, this) as AnnouncementAdapter2
        }

    val productAdapterLazy =
        lazy {
            MainMenuSectionFactory.create(VIEW_TYPE_PRODUCT, this) as DeliveryNoticeAdapter
        }

    val categoryAdapterLazy =
        lazy {
            MainMenuSectionFactory.create(VIEW_TYPE_CATEGORY, this) as CategoryGroupAdapter
        }

    val contentAdapterLazy =
        lazy {
            MainMenuSectionFactory.create(VIEW_TYPE_CONTENT, this) as HomeFixedRvAdapter
        }

    /**
     * SYNCHRONIZED is the same mode the parameterless lazy above uses, so these adapters are built
     * at most once either way.
     */
    val pickupAdapterLazy =
        lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) {
            MainMenuSectionFactory.create(VIEW_TYPE_PICKUP, this) as HomeSliderAdapter
        }
    /**
     * Holds, in order, the section title row, the product rows and the see-more row, as addSection
     * and submitCategorySection expect.
     */
    val firstSectionLazy =
        lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) {
            MainMenuSectionFactory.create(VIEW_TYPE_FIRST_SECTION, this) as
                Triple<ProductGroupAdapter, ProductAdapter, SeeMoreAdapter>
        }
    val secondSectionLazy =
        lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) {
            MainMenuSectionFactory.create(VIEW_TYPE_SECOND_SECTION, this) as
                Triple<ProductGroupAdapter, ProductAdapter, SeeMoreAdapter>
        }
    val thirdSectionLazy =
        lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) {
            MainMenuSectionFactory.create(VIEW_TYPE_THIRD_SECTION, this) as
                Triple<ProductGroupAdapter, ProductAdapter, SeeMoreAdapter>
        }
    val fourthSectionLazy =
        lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) {
            MainMenuSectionFactory.create(VIEW_TYPE_FOURTH_SECTION, this) as
                Triple<ProductGroupAdapter, ProductAdapter, SeeMoreAdapter>
        }

    val footerAdapterLazy =
        lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
        ) {
            MainMenuSectionFactory.create(VIEW_TYPE_FOOTER, this) as RecentViewSectionAdapter
        }

    /**
     * The case numbers are how MainMenuCallback tells the sources apart, so a new source needs its
     * own number.
     */
    override fun initViews() {
        // Each source feeds its MainMenuCallback case, and observers end with the view lifecycle.
        UserAddrProvider.initialization.observe(viewLifecycleOwner, MainMenuCallback(this, 1))
        UserAddrProvider.selectedIdAddressData.observe(viewLifecycleOwner, MainMenuCallback(this, 9))
        Cart.getLastBuyTimeMillis().observe(viewLifecycleOwner, MainMenuCallback(this, 10))

        appViewModel.deliveryTimePeriods.observe(viewLifecycleOwner, MainMenuCallback(this, 11))
        appViewModel.recentProducts.observe(viewLifecycleOwner, MainMenuCallback(this, 12))
        appViewModel.cartSummary.observe(viewLifecycleOwner, MainMenuCallback(this, 13))
        appViewModel.favorites.observe(viewLifecycleOwner, MainMenuCallback(this, 14))
        appViewModel.memberTags.observe(viewLifecycleOwner, MainMenuCallback(this, 15))
        appViewModel.slotOptions.observe(viewLifecycleOwner, MainMenuCallback(this, 16))

        appViewModel.banners.observe(viewLifecycleOwner, MainMenuCallback(this, 17))

        appViewModel.campaigns.observe(viewLifecycleOwner, MainMenuCallback(this, 2))
        RecommendationRepo.resultLiveData.observe(viewLifecycleOwner, MainMenuCallback(this, 3))

        appViewModel.categories.observe(viewLifecycleOwner, MainMenuCallback(this, 4))
        appViewModel.storeLock.observe(viewLifecycleOwner, MainMenuCallback(this, 5))
        favoriteViewModel.favoriteState.observe(viewLifecycleOwner, MainMenuCallback(this, 6))
        favoriteViewModel.addFavorite.observe(viewLifecycleOwner, MainMenuCallback(this, 8))
        FavoriteProductStore.favoriteProductsLiveData.observe(viewLifecycleOwner, MainMenuCallback(this, 7))
    }

    /**
     * Refreshes the title for a single address, or for a list whose first element is an address;
     * an empty list or any other value type leaves the title alone.
     */
    private fun observeLiveData(value: Any?) {
        when (value) {
            is Addr.IdAddressWithStoreCode -> {
                updateTitle()
            }
            is List<*> -> {
                if (value.isNotEmpty() && value.first() is Addr.IdAddressWithStoreCode) {
                    updateTitle()
                }
            }
        }
    }

    /**
     * The order of the addHeader and addAdapter calls is the top-to-bottom order of the sections
     * on screen, so moving a call moves that section.
     */
    override fun onBindingCreated(
        view: View,
        binding: MainMenuBinding,
    ) = with(binding) {
        // Title arrow clicks go to case 0, the same case that handles startActivityLauncher
        // results.
        titleBar.setOnTitleArrowClickListener(MainMenuCallback(this@MainMenuFragment, 0))
        val contentAdapter = contentAdapterLazy.value
        val mergedAdapter =
            MergedAdapter(
                contentAdapter,
                null,
                config =
                    ConcatAdapter.Config.Builder()
                        .build(),
            )
        mergedAdapter.addHeader(headerAdapter)
        mergedAdapter.addHeader(bannerAdapterLazy.value)
        mergedAdapter.addHeader(productAdapterLazy.value)
        mergedAdapter.addHeader(categoryAdapterLazy.value)

        mergedAdapter.addAdapter(pickupAdapterLazy.value)
        addSection(mergedAdapter, firstSectionLazy.value)
        addSection(mergedAdapter, secondSectionLazy.value)
        addSection(mergedAdapter, thirdSectionLazy.value)
        addSection(mergedAdapter, fourthSectionLazy.value)

        mergedAdapter.addAdapter(footerAdapterLazy.value)
        mergedAdapter.addAdapter(FooterAdapter(1, 24.dpToPx().toInt()))
        // The RecyclerView is given the ConcatAdapter that MergedAdapter builds, not the
        // MergedAdapter itself.
        recyclerView.adapter = mergedAdapter.concatAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }

        // Called after the adapters are attached so that the favorite state has rows to land on.
        favoriteViewModel.ensureFavoritesLoaded()
    }

    /**
     * Returns at once when the view is not created or already destroyed, so observers may call it
     * at any time.
     */
    fun updateTitle() {
        val binding = this.binding ?: return
        val selectedAddressText =
            UserAddrProvider.selectedIdAddress?.let {
                when {
                    // An id of -1 shows the anonymous title; otherwise the city, town and chome
                    // parts are joined with null parts dropped, so city "A", town null and chome
                    // "1" give "A1". No selected address gives an empty title.
                    it.id == -1L -> getResourceString(R.string.anonymous_access_title)
                    else ->
                        (it.address.city ?: "") +
                            (it.address.town ?: "") +
                            (it.address.chome ?: "")
                }
            } ?: ""
        binding.titleBar.title = selectedAddressText
        binding.titleBar.setOnTitleArrowVisible(true)

        // The pink colour is set again on every call so that the red from an earlier out-of-area
        // state does not carry over.
        binding.titleBar.setSubtitleColor(ContextCompat.getColor(binding.titleBar.context, R.color.pink_main))

        val selectedIdAddress = UserAddrProvider.selectedIdAddress
        val selectedSlotString =
            if (selectedIdAddress != null && selectedIdAddress.storeCode.isNullOrBlank()) {
                binding.titleBar.setSubtitleColor(ContextCompat.getColor(binding.titleBar.context, R.color.c_ba0000))
                getResourceString(R.string.out_of_delivery_area)
            } else if (UserAddrProvider.selectedSlot == null) {
                if (LocalUser.isAnonymous) {
                    getString(R.string.store_products_are_being_displayed)
                } else {
                    getString(R.string.unselect_delivery_time)
                }
            } else {
                // Timestamps are converted to milliseconds as seconds × 1000 plus nanos /
                // 1,000,000, with the remainder dropped, so 12 s and 345,678,901 ns give 12,345
                // ms.
                UserAddrProvider.selectedSlot?.let { period ->
                    val beginDate =
                        DateTime(
                            period.startAt.seconds * 1000 + period.startAt.nanos / 1000000,
                            appTimeZone(),
                        ).let {
                            // Compares calendar dates in the app zone: the same date shows the
                            // "today" label, and any other date shows a pattern such as "3/5 (水)".
                            // Either way a trailing space is kept before the hours.
                            val todayDate = currentDateTime().toLocalDate()
                            if (todayDate == it.toLocalDate()) {
                                "${getResourceString(R.string.today)} "
                            } else {
                                "${it.toString("M/d (E)", Locale.JAPAN)} "
                            }
                        }
                    // Only the two-digit hour is kept, and a missing timestamp becomes an empty
                    // string.
                    val beginTime =
                        period.startAt
                            ?.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, appTimeZone()) }
                            ?.toString("HH", Locale.JAPAN).orEmpty()
                    val endTime =
                        period.endBefore
                            ?.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, appTimeZone()) }
                            ?.toString("HH", Locale.JAPAN).orEmpty()
                    // The date label, start hour and end hour fill the three placeholders of the
                    // format string in that order.
                    getFormattedString(
                        R.string.select_x_delivery_time,
                        beginDate,
                        beginTime,
                        endTime,
                    )
                }.orEmpty()
            }
        binding.titleBar.subtitle = selectedSlotString
    }

    /**
     * Keys passed to MainMenuSectionFactory; each section needs its own value so the factory
     * builds the matching adapter type.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 12
        private const val VIEW_TYPE_BANNER = 13
        private const val VIEW_TYPE_PICKUP = 1
        private const val VIEW_TYPE_FIRST_SECTION = 2
        private const val VIEW_TYPE_SECOND_SECTION = 3
        private const val VIEW_TYPE_THIRD_SECTION = 4
        private const val VIEW_TYPE_FOURTH_SECTION = 5
        private const val VIEW_TYPE_PRODUCT = 14
        private const val VIEW_TYPE_CATEGORY = 15
        private const val VIEW_TYPE_FOOTER = 7
        private const val VIEW_TYPE_CONTENT = 0

        /**
         * Appends title, rows and see-more in that order, so they appear as one block in the list.
         */
        private fun addSection(
            mergedAdapter: MergedAdapter,
            adapters: Triple<ProductGroupAdapter, ProductAdapter, SeeMoreAdapter>,
        ) {
            mergedAdapter.addAdapter(adapters.first)
            mergedAdapter.addAdapter(adapters.second)
            mergedAdapter.addAdapter(adapters.third)
        }

        /**
         * Five products give a title, three rows and a see-more row; three give a title and three
         * rows; none give empty lists. In the empty case the group adapter keeps whatever products
         * it was given before.
         */
        fun submitCategorySection(
            adapters: Triple<ProductGroupAdapter, ProductAdapter, SeeMoreAdapter>,
            categoryTitleRes: Int,
            products: List<Cat.Product>,
        ) {
            if (products.isEmpty()) {
                adapters.first.submitList(listOf())
            } else {
                adapters.first
                    .submitList(listOf(getResourceString(categoryTitleRes)))
                adapters.first.products = products
            }
            // The see-more row appears only when there are more products than the three rows
            // shown.
            if (products.size < 4) {
                adapters.third.submitList(listOf())
            } else {
                adapters.third
                    .submitList(listOf(getResourceString(R.string.category_promotion_more)))
            }
            adapters.second
                .submitList(
                    products.subList(
                        0,
                        if (products.size > 3) 3 else products.size,
                    ),
                )
        }
    }

    override fun onResume() {
        super.onResume()
        // The out-of-area overlay being visible logs the login/signup screen, and anything else,
        // including a null overlay, logs the top page.
        if (bannerOverlay?.contentView?.visibility == View.VISIBLE) {
            AnalyticsLogger.logScreenView("お届けエリア外", "login_signup")
        } else {
            AnalyticsLogger.logScreenView("トップページ", "top")
        }

        // 復帰時に最新の店舗情報をロードする
        appViewModel.loadStore(UserAddrProvider.selectedStoreCode)
    }
}
