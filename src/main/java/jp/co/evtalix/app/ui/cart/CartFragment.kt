/*
 * Builds the cart screen as one RecyclerView fed by six lazily created adapters, merged in a fixed
 * order: header, cart items, empty state, summary footer, decoration footer and the
 * RecentViewedAdapter held in selectAllAdapterLazy. initViews observes the cart view model's
 * LiveData, the selected address, the store lock and recommendation results. It passes most of
 * these values to CartActionHandler with a numeric code, or calls runInViewModelScope(null) again.
 * updateAdapterState and updateTitleAndSubtitle redraw the header and footer rows and the title
 * bar from the shared Cart and UserAddrProvider state. onResume logs a view_cart analytics event,
 * and two activity-result launchers rerun the view model after a successful login or time-slot
 * choice.
 */
package jp.co.evtalix.app.ui.cart

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui.binding.FragmentCartBinding
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import java.text.NumberFormat
import java.util.Collections
import java.util.Locale
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import android.content.Intent
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.repo.RecommendationRepo
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.recycleview.adapter.CartDecorItemAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartEmptyAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartHeaderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartSummaryDelegate
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HeadData
import jp.co.evtalix.app.ui.recycleview.adapter.MakeOrderGroupData
import jp.co.evtalix.app.ui.recycleview.adapter.RecentViewedAdapter
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import org.joda.time.DateTime

class CartFragment : BaseBindingFragment<FragmentCartBinding>() {
    /**
     * viewModel is scoped to the host activity, so fragments of that activity share it;
     * cartViewModel below is scoped to this fragment alone.
     */
    val viewModel: HomeViewModel by activityViewModels()
    @get:JvmName("cartViewModel")
    val cartViewModel: CartViewModel by viewModels()
    /**
     * Holds the Lazy delegate itself rather than the view model, so the FavoriteViewModel is only
     * created when .value is read.
     */
    val favoriteViewModelLazy = viewModels<FavoriteViewModel>()

    /**
     * Activity-result launchers must be registered before the fragment is created, which is why
     * this is a field initializer. A cancelled login leaves the cart untouched; only RESULT_OK
     * triggers the reload.
     */
    val registerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            if (it.resultCode == Activity.RESULT_OK) {
                getCartViewModel().runInViewModelScope(null)
            }
        })

    private val itemsAdapterLazy = lazy {
        (CartSupplier(this, 0).invoke() as CartDecorItemAdapter).apply {
            setHasStableIds(true)
        }
    }
    val emptyAdapterLazy = lazy {
        // Unlike the other child adapters, this one comes from ServiceFactory instead of
        // CartSupplier.
        ServiceFactory<CartEmptyAdapter>(25).invoke().apply {
            setHasStableIds(true)
        }
    }
    val headerAdapterLazy = lazy {
        (CartSupplier(this, 1).invoke() as CartHeaderAdapter).apply {
            setHasStableIds(true)
        }
    }
    val footerAdapterLazy = lazy {
        (CartSupplier(this, 2).invoke() as CartSummaryDelegate).apply {
            setHasStableIds(true)
        }
    }
    val decorAdapterLazy = lazy {
        FooterAdapter().apply {
            setHasStableIds(true)
        }
    }

    val selectAllAdapterLazy = lazy {
        (CartSupplier(this, 3).invoke() as RecentViewedAdapter).apply {
            setHasStableIds(true)
        }
    }

    /**
     * Argument order is display order. Reading this lazy forces all six child lazies, so the first
     * getListAdapter call creates every adapter at once.
     */
    private val listAdapterLazy = lazy {
        MergedAdapter(
            this.headerAdapterLazy.value,
            this.itemsAdapterLazy.value,
            this.emptyAdapterLazy.value,
            this.footerAdapterLazy.value,
            this.decorAdapterLazy.value,
            this.selectAllAdapterLazy.value,
        )
    }

    /**
     * The title is refreshed before the reload so the newly chosen slot shows in the subtitle
     * right away.
     */
    val timeSlotLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            if (it?.resultCode == Activity.RESULT_OK) {
                updateTitleAndSubtitle()
                getCartViewModel().runInViewModelScope(null)
            }
        })


    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCartBinding
        get() = FragmentCartBinding::inflate

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again when the view is recreated.
     */
    override fun initViews() {
        getCartViewModel().messageState.observe(viewLifecycleOwner) {
            CartActionHandler(5, this).invoke(it)
        }
        UserAddrProvider.selectedIdAddressData.observe(viewLifecycleOwner) {
            // The condition is true when the address or zipcode is null, or the zipcode is empty:
            // "" gives true != false, null gives null != false, and a filled zipcode gives false
            // != false, which is false.
            if (it?.address?.zipcode?.isEmpty() != false) {
                updateTitleAndSubtitle()
            }
        }
        Cart.getRefreshCartProducts().observe(viewLifecycleOwner) {
            getCartViewModel().runInViewModelScope(null)
        }
        getCartViewModel().loadingState.observe(viewLifecycleOwner) {
            CartActionHandler(13, this).invoke(it)
        }
        getCartViewModel().summaryState.observe(viewLifecycleOwner) {
            CartActionHandler(14, this).invoke(it)
        }
        getCartViewModel().errorState.observe(viewLifecycleOwner) {
            CartActionHandler(15, this).invoke(it)
        }
        RecommendationRepo.resultLiveData.observe(viewLifecycleOwner) {
            CartActionHandler(16, this).invoke(it)
        }
        getCartViewModel().checkoutState.observe(viewLifecycleOwner) {
            CartActionHandler(17, this).invoke(it)
        }
        // Only an unlock refreshes the title and the cart; a change to locked does nothing here.
        viewModel.storeLock.observe(viewLifecycleOwner) { locked ->
            if (!locked) {
                updateTitleAndSubtitle()
                getCartViewModel().runInViewModelScope(null)
            }
        }
    }

    override fun onBindingCreated(
        view: View,
        binding: FragmentCartBinding
    ) {
        binding.titleBar.setOnTitleArrowClickListener {
            CartActionHandler(1, this).invoke(it)
        }
        binding.searchProduct.setOnClickCallback {
            DeeplinkManager.handleDeeplink(it.context, "evtalix://search")
        }
        // A local copy lets the compiler treat activity as non-null. Without an attached activity,
        // list setup, the remove listener and the back callback are skipped, but the two summary
        // callbacks below are still set.
        val activity = activity
        if (activity != null) {
            with(binding.recyclerView) {
                layoutManager = LinearLayoutManager(activity)
                // Index 0 each time: the list shrinks with every removal.
                repeat(itemDecorationCount) {
                    removeItemDecorationAt(0)
                }
                // Old decorations are cleared first, so recreating the view does not stack spacing
                // twice.
                addItemDecoration(ItemSpacingDecoration(0))
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                adapter = getListAdapter().adapter
            }

            // getSummaryAdapter returns the items adapter. Anonymous users are sent to login
            // instead of removing the item, and registerLauncher reloads the cart when that login
            // succeeds.
            getSummaryAdapter().addOnItemChildClickListener(R.id.remove) { adapter, view, position ->
                if (LocalUser.isAnonymous) {
                    registerLauncher.launch(
                        Intent(requireActivity(), LoginRegisterActivity::class.java)
                            .putExtra("from_login_checker", true).putExtra("do_register", false)
                    )
                } else {
                    ClickListener(0, this, binding).onItemClick(adapter, view, position)
                }
            }
            // Back finishes the whole activity instead of popping this fragment, and the callback
            // is removed with the view lifecycle.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                activity.finish()
            }
        }
        // Called after a quantity change was applied: true reloads the items, false only the totals
        getSummaryAdapter().onQuantityChanged = {
            CartActionHandler(2, this).invoke(it)
        }
        // Called with the row whose stock hint changed
        getSummaryAdapter().onSelectionChanged = {
            CartActionHandler(3, this).invoke(it)
        }
    }


    /**
     * The recent-viewed adapter is shown only when recommendations or loaded cart rows exist. When
     * both are null or empty, it is removed and checkout is allowed; otherwise it is added at most
     * once and checkout is blocked. postValue applies the flag on the main thread later, not at
     * once.
     */
    fun updateSelectAllState() {
        val stateListener: ((Boolean) -> Unit) = {
            getCartViewModel().isCheckoutAllowed.postValue(it)
        }
        if (RecommendationRepo.resultLiveData.value.isNullOrEmpty() &&
            getCartViewModel().loadingState.value.isNullOrEmpty()
        ) {
            getListAdapter().removeAdapter(selectAllAdapterLazy.value)
            stateListener(true)
        } else {
            // The contains check prevents the same adapter from being appended twice on repeated
            // calls.
            if (!Collections.unmodifiableList(getListAdapter().adapter.adapters).contains(selectAllAdapterLazy.value)) {
                getListAdapter().addAdapter(selectAllAdapterLazy.value)
            }
            stateListener(false)
        }
    }

    fun getSummaryAdapter() = itemsAdapterLazy.value

    fun getListAdapter() = listAdapterLazy.value

    private fun getCartViewModel(): CartViewModel = cartViewModel

    /**
     * With a zero quantity, header and footer items become null. Otherwise they are rebuilt, and
     * the old item is passed as the change payload for row 0 of each adapter.
     */
    fun updateAdapterState() {
        val itemCount = Cart.totalQuantity
        if (itemCount == 0) {
            (headerAdapterLazy.value).apply {
                val oldItem = item
                item = null
                notifyItemChanged(0, oldItem)
            }

            (footerAdapterLazy.value).apply {
                val oldItem = item
                item = null
                notifyItemChanged(0, oldItem)
            }
        } else {
            // True when any loaded row is in stock and can be chilled; a null list gives false.
            // The header's third flag also requires an address that supports chilling, and its
            // second flag marks an address that does not.
            val isSpecial = getCartViewModel().loadingState.value?.any {
                !it.stockOut && it.item.isChillingPossible
            } ?: false
            (headerAdapterLazy.value).apply {
                val oldItem = item
                item = HeadData(
                    itemCount,
                    UserAddrProvider.isChillingPossible.not(),
                    isSpecial && UserAddrProvider.isChillingPossible
                )
                notifyItemChanged(0, oldItem)
            }

            val totalPrice = Cart.totalPrice
            val groupedTotal = Cart.groupedTotal
            (footerAdapterLazy.value).apply {
                val oldItem = item
                // The third flag is true only when part of the total is grouped. The total is what
                // is left of the subtotal (the last value), e.g. 5000 and 2000 grouped give 3000.
                item = MakeOrderGroupData(
                    totalPrice - groupedTotal,
                    groupedTotal,
                    groupedTotal > 0,
                    totalPrice
                )
                notifyItemChanged(0, oldItem)
            }
        }
        // A fresh timestamp is posted in both branches, so observers are notified even when the
        // cart contents are equal.
        Cart.cartUpdated.postValue(System.currentTimeMillis())
    }

    fun updateTitleAndSubtitle() {
        // Throws if the view is gone, so callers must run while the binding exists.
        val binding = binding!!
        val addr = UserAddrProvider.selectedIdAddress
        val title = (if (addr?.id == -1L) {
            getResourceString(R.string.anonymous_access_title)
        } else {
            // City, town and chome are joined with no separator, and each missing part adds
            // nothing. A null address yields an empty title.
            addr?.address?.city.orEmpty() +
                addr?.address?.town.orEmpty() +
                addr?.address?.chome.orEmpty()
        }).orEmpty()
        binding.titleBar.title = title
        binding.titleBar.setOnTitleArrowVisible(true)
        val slot = UserAddrProvider.selectedSlot
        // Without a slot, anonymous users see the store-products text and signed-in users see the
        // prompt to pick a delivery time.
        val subtitle = if (slot == null) {
            if (LocalUser.isAnonymous) {
                getString(R.string.store_products_are_being_displayed)
            } else {
                getString(R.string.unselect_delivery_time)
            }
        } else {
            slot.let {
                // Protobuf timestamps are converted to milliseconds in the app's time zone
                val startAt = it.startAt
                // seconds 90 with nanos 250000000 gives 90000 + 250 = 90250 ms; anything below a
                // millisecond is dropped by the integer division.
                val dt1 = DateTime(
                    startAt.seconds * 1000L + startAt.nanos / 1000000,
                    AppDateTimes.defaultZone()
                )
                // Dates are compared in the app's zone. Today's slot gets the today label, and
                // other days get month/day plus a short Japanese weekday, each followed by a
                // space.
                val isToday = AppDateTimes.currentDateTime().toLocalDate() == dt1.toLocalDate()
                val prefixDate = if (isToday) {
                    getResourceString(R.string.today) + " "
                } else {
                    "${dt1.toString("M/d (E)", Locale.JAPAN)} "
                }
                // Hours are two-digit, 24-hour values; a missing start or end time leaves that
                // part empty.
                val fromHour = it.startAt?.let { time ->
                    DateTime(
                        time.seconds * 1000L + time.nanos / 1000000,
                        AppDateTimes.defaultZone()
                    ).toString("HH", Locale.JAPAN)
                }.orEmpty()
                val toHour = it.endBefore?.let { time ->
                    DateTime(
                        time.seconds * 1000L + time.nanos / 1000000,
                        AppDateTimes.defaultZone()
                    ).toString("HH", Locale.JAPAN)
                }.orEmpty()
                getFormattedString(
                    R.string.select_x_delivery_time,
                    prefixDate,
                    fromHour,
                    toHour
                )
            }
        }
        binding.titleBar.subtitle = subtitle.orEmpty()
    }


    override fun onResume() {
        super.onResume()

        AnalyticsLogger.logScreenView("カート", "cart")

        // Same amount as the footer's first value: the total minus the grouped part.
        val amount =
            Cart.totalPrice - Cart.groupedTotal
        val items = Cart.items
        // A null item list gives a tax of 0.
        val tax = items
            ?.sumOf {
                it.taxAmount
            } ?: 0
        val bundle = Bundle().apply {
            putString(
                "content_group",
                "cart"
            )
            putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "カート"
            )
            putString(
                FirebaseAnalytics.Param.CURRENCY,
                "JPY"
            )
            putInt(FirebaseAnalytics.Param.VALUE, amount)
            putInt(FirebaseAnalytics.Param.TAX, tax)
            putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                AnalyticsLogger
                    .buildItemBundles(items)
            )
            AnalyticsLogger.addDefaultParams(this)
        }

        AnalyticsLogger.logFirebaseEvent("view_cart", bundle)

        // The flag is cleared before the reload, so each setting triggers exactly one reload on
        // the next resume.
        if(Cart.updateInPDP){
            Cart.updateInPDP = false
            getCartViewModel().runInViewModelScope(null)
        }
    }

    fun showPriceChangedDialog(
        newSumPrice: Int,
        oldSumPrice: Int
    ) {
        // Equal totals show nothing.
        if (newSumPrice == oldSumPrice) return

        val dialog = ConfirmDialog()
        val fragmentManager = childFragmentManager
        val args = Bundle()
        args.putString("title", getString(R.string.cart_item_price_changed_title))
        // Japanese grouping, e.g. 12345 becomes "12,345".
        val newPrice =
            NumberFormat.getInstance(Locale.JAPAN).format(newSumPrice).orEmpty()
        val oldPrice =
            NumberFormat.getInstance(Locale.JAPAN).format(oldSumPrice).orEmpty()
        args.putString(
            "message",
            getString(R.string.cart_item_price_changed_msg, newPrice, oldPrice)
        )
        dialog.arguments = args
        // childFragmentManager ties the dialog to this fragment, and the class's simple name is
        // used as its tag.
        dialog.show(fragmentManager, ConfirmDialog::class.simpleName)
    }

}
