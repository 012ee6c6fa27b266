/*
 * Routes several callback interfaces through one object. Each callback switches on kind, an
 * integer fixed at construction, and casts target to the type that branch expects, so the creator
 * must pair kind and target to match or the cast throws ClassCastException. onItemClick handles
 * list taps: it selects in dialogs, logs analytics and then navigates to a detail screen, or hands
 * the tapped item to a lambda held in target. onActivityResult reacts to finished activities: it
 * refreshes data on RESULT_OK, reloads time slots once the selected delivery slot has expired, or
 * finishes or abandons a payment. The other overrides each forward to one helper, or pass a
 * non-blank task result on to a dispatcher.
 */
package jp.co.evtalix.app.ui.cart

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.callbacks.SwitchLambda
import com.google.android.datatransport.Transport
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule
import app.ui.binding.FragmentFavoriteBinding
import app.ui.binding.ListContainerBinding
import app.ui.binding.FragmentProductsListBinding
import app.ui.binding.FragmentYoridoriDetailBinding
import handlers.ItemClickHandler
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as appTimeZone
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime as now
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.dialog.CreditCardListDialog
import jp.co.evtalix.app.ui.dialog.ListDialogItem
import jp.co.evtalix.app.ui.dialog.ListSelectDialog
import jp.co.evtalix.app.ui.dialog.TextItem
import jp.co.evtalix.app.ui.favorite.FavoriteToProductDetailDirections
import jp.co.evtalix.app.ui.favorite.FavoriteFragment
import jp.co.evtalix.app.ui.featured.ToCampaignWebDirections
import jp.co.evtalix.app.ui.featured.FeaturedArticlesFragment
import jp.co.evtalix.app.ui.home.ActionProductsListToProductDetail
import jp.co.evtalix.app.ui.home.MainMenuCallback
import jp.co.evtalix.app.ui.home.ProductsListFragment
import jp.co.evtalix.app.ui.mine.CreditCardListFragment
import jp.co.evtalix.app.ui.mine.MineFragment
import jp.co.evtalix.app.ui.mine.MyAddressListFragment
import jp.co.evtalix.app.ui.order.CreditCardActivity
import jp.co.evtalix.app.ui.order.OrderProcessActivity
import jp.co.evtalix.app.ui.order.tdsResultCoroutine
import jp.co.evtalix.app.ui.recycleview.adapter.HomeCategoryAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FeaturedProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HeadCategoriesAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeFixedAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSlotAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCarouselAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.YoridoriAdapter
import jp.co.evtalix.app.ui.search.CategoryToCategoryDirections
import jp.co.evtalix.app.ui.search.CategoryToSubmenuDirections
import jp.co.evtalix.app.ui.search.CategorySelectFragment
import jp.co.evtalix.app.ui.yoridori.ActionYoridoriDetailToProductDetail
import jp.co.evtalix.app.ui.yoridori.ActionYoridoriListToYoridoriDetail
import jp.co.evtalix.app.ui.yoridori.YoridoriDetailFragment
import jp.co.evtalix.app.ui.yoridori.YoridoriFragment
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.launch
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener as OnItemClick
import org.joda.time.DateTime

/**
 * Shared callback; [kind] selects which behaviour is run and [target] is the object it acts on.
 */
class CartEventHandler(val target: Any?, val kind: Int) : ActivityResultCallback<ActivityResult>, OnItemClick,
    OnCompleteListener<String>, FlowableOnSubscribe<String>, ProgramaticContextualTriggers.Listener,
    MetricsLoggerClient.EngagementMetricsLoggerInterface {

    /**
     * Dispatches a tap by kind. Most branches read the tapped element with getOrNull(position) and
     * a nullable cast, so an out-of-range position gives null and the branch does nothing. An
     * element of another type makes the cast throw.
     */
    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when (kind) {
            1 -> {
                // Kind 1 assigns even a null card, so an out-of-range tap clears the selection.
                // notifyDataSetChanged then rebinds every row against the new selectedCard.
                val card = adapter.currentList.getOrNull(position) as CreditCard?
                val dialog = target as CreditCardListDialog
                dialog.contentAdapter.selectedCard = card
                dialog.contentAdapter.notifyDataSetChanged()
            }
            2 -> {
                // Only a TextItem with non-empty text counts as a choice. Other ListDialogItem
                // types and empty text leave the dialog open and call nothing.
                val item = adapter.currentList.getOrNull(position) as ListDialogItem?
                if (item is TextItem) {
                    if (item.text.length > 0) {
                        val dialog = target as ListSelectDialog
                        // The selection callback runs first, so it fires even when the dismissal
                        // below is skipped. A null onItemSelected just skips the call.
                        dialog.onItemSelected?.invoke(item.text)
                        // Dismisses only while the dialog is attached and not already being
                        // removed. The state-loss variant lets the dismissal go through even after
                        // state has been saved.
                        if (dialog.isAdded && !dialog.isRemoving) {
                            dialog.dismissAllowingStateLoss()
                        }
                    }
                }
            }
            3 -> {
                val product = adapter.currentList.getOrNull(position) as Cat.Product?
                if (product != null) {
                    val fragment = target as FavoriteFragment
                    // Analytics is logged before navigating, with the fixed list id "favorite" and
                    // the title bar text as the list name.
                    AnalyticsLogger.logSelectItem(
                        "favorite", (fragment.binding!! as FragmentFavoriteBinding).titleBar.title, product,
                        "favorite", "お気に入り"
                    )
                    // The product travels to the detail screen as its serialized ByteString,
                    // together with the favorites title bar text.
                    val bytes = product.toByteString()
                    val title = (fragment.binding!! as FragmentFavoriteBinding).titleBar.title
                    fragment.findNavController().navigate(FavoriteToProductDetailDirections(bytes, title))
                }
            }
            4 -> {
                // Kind 4 requires the adapter to be a FeaturedProductAdapter. Unlike kind 3, it
                // navigates first and logs the promotion afterwards.
                val product = (adapter as FeaturedProductAdapter).currentList.getOrNull(position) as Mktg.FeaturedProduct?
                if (product != null) {
                    val title = product.title
                    val url = product.url
                    (target as FeaturedArticlesFragment).findNavController().navigate(ToCampaignWebDirections(title, url))
                    AnalyticsLogger.logSelectPromotion(
                        "featured", "特集", "featured_banner",
                        product.imageUrl, product.id.toString(),
                        product.title
                    )
                }
            }
            5 -> {
                val product = adapter.currentList.getOrNull(position) as Cat.Product?
                if (product != null) {
                    val fragment = target as ProductsListFragment
                    // Maps the list type from the navigation arguments to an analytics label. For
                    // example, type 2 gives "伸び率ランキング", and any type other than 1 to 3 gives an
                    // empty label.
                    val label = when (fragment.navArgs.type) {
                        1 -> "新商品"
                        2 -> "伸び率ランキング"
                        3 -> "再び購入"
                        else -> ""
                    }
                    // screenName serves as both list id and screen name in analytics, and is
                    // passed as the third navigation argument.
                    val screenName = fragment.screenName
                    AnalyticsLogger.logSelectItem(
                        screenName, label, product,
                        screenName, (fragment.binding!! as FragmentProductsListBinding).titleBar.title
                    )
                    val bytes = product.toByteString()
                    val title = (fragment.binding!! as FragmentProductsListBinding).titleBar.title
                    fragment.findNavController()
                        .navigate(ActionProductsListToProductDetail(bytes, title, screenName))
                }
            }
            8 -> {
                // Kind 8 ignores which row was tapped. It nulls the delete result, homeAddress and
                // userId, then opens the add-address screen, so anything reading them afterwards
                // sees null.
                val fragment = target as MyAddressListFragment
                fragment.addressViewModel.addressDeleteResult.value = null
                fragment.authViewModel.homeAddress = null
                fragment.authViewModel.userId = null
                UiHelpers.navigateToAction(R.id.actionMyAddressListToAddAddress, fragment.findNavController())
            }
            11 -> {
                // The target is cast as nullable here, so a null target turns the tap into a no-op
                // rather than a crash. Kinds 13 to 16 behave the same way.
                val product = (adapter as ProductCarouselAdapter).currentList.getOrNull(position) as Cat.Product?
                if (product != null) {
                    (target as CartActionHandler?)?.invoke(product)
                }
            }
            12 -> {
                // Forwards to the onItemClick lambda held by the target HeadCategoriesAdapter.
                // Nothing happens when that lambda is unset.
                val category = adapter.currentList.getOrNull(position) as Cat.Category?
                if (category != null) {
                    (target as HeadCategoriesAdapter).onItemClick?.invoke(category)
                }
            }
            13 -> {
                val category = (adapter as HomeCategoryAdapter).currentList.getOrNull(position) as Cat.Category?
                if (category != null) {
                    (target as MainMenuCallback?)?.invoke(category)
                }
            }
            14 -> {
                // Rows of HomeFixedAdapter are map entries. Only the entry key is passed to the
                // SwitchLambda; the value is dropped.
                val entry = (adapter as HomeFixedAdapter).currentList.getOrNull(position) as Map.Entry<*, *>?
                if (entry != null) {
                    (target as SwitchLambda?)?.invoke(entry.key)
                }
            }
            15 -> {
                // The same MainMenuCallback type receives categories (kind 13), orders (kind 15)
                // and products (kind 16). The receiver must accept all three item types.
                val order = adapter.currentList.getOrNull(position) as Ord.GetOnGoingOrdersOutput.Order?
                if (order != null) {
                    (target as MainMenuCallback?)?.invoke(order)
                }
            }
            16 -> {
                val product = (adapter as ProductCarouselAdapter).currentList.getOrNull(position) as Cat.Product?
                if (product != null) {
                    (target as MainMenuCallback?)?.invoke(product)
                }
            }
            17 -> {
                // Kind 17 reads the period from the list of the inner slotAdapter held by target,
                // not from the adapter argument. position is therefore an index into that inner
                // list.
                val slotAdapter = target as HomeSlotAdapter
                val period = slotAdapter.slotAdapter.currentList.getOrNull(position) as Slot.DeliveryTimePeriod?
                if (period != null) {
                    slotAdapter.navigator?.invoke(period)
                }
            }
            // Kind 18 passes adapter, view and position on unchanged to the handler held in
            // target.
            18 -> (target as ItemClickHandler).invoke(adapter, view, position)
            19 -> {
                val fragment = target as CategorySelectFragment
                // When the list is opened from the filter, row 0 is an extra entry that is not in
                // currentList. Every later row is shifted by one.
                var index = position
                if (fragment.args.fromFilter) {
                    // The first row clears the selected category of the filter.
                    if (position == 0) {
                        // Stores an empty code in the filter destination's saved state, then pops
                        // back to navi_filter with inclusive set to false. The filter screen stays
                        // on the stack and reads the cleared code; the return skips the category
                        // lookup.
                        val controller = fragment.findNavController()
                        controller.getBackStackEntry(R.id.navi_filter).savedStateHandle
                            .set("selected_category_code", "")
                        controller.popBackStack(R.id.navi_filter, false)
                        return
                    }
                    // For example, position 3 in filter mode reads currentList[2].
                    index = position - 1
                }
                val category = adapter.currentList.getOrNull(index) as Cat.Category?
                if (category != null) {
                    // A category that has subcategories opens another level of this screen. A leaf
                    // returns its code to the filter in filter mode, and opens the submenu
                    // otherwise.
                    val subCategories: Collection<Cat.Category>? = category.subCategoriesList
                    if (subCategories != null && !subCategories.isEmpty()) {
                        val code = category.code
                        // The ancestor chain is built from the incoming ancestorCodes plus the
                        // view model's selected category code, or "" when no category is selected.
                        val ancestorCodes = CategoryProvider.buildAncestorCodes(
                            fragment.args.ancestorCodes,
                            fragment.viewModel.selectedCategory?.code ?: ""
                        )
                        val fromFilter = fragment.args.fromFilter
                        // fromFilter is passed on, so the deeper level keeps the extra clear row
                        // and still returns its result to the filter.
                        fragment.findNavController()
                            .navigate(CategoryToCategoryDirections(code, ancestorCodes, fromFilter))
                    } else if (fragment.args.fromFilter) {
                        val controller = fragment.findNavController()
                        // Same hand-off as the clear row, but with the chosen leaf's code. The
                        // filter screen reads it under "selected_category_code".
                        controller.getBackStackEntry(R.id.navi_filter).savedStateHandle
                            .set("selected_category_code", category.code)
                        controller.popBackStack(R.id.navi_filter, false)
                    } else {
                        val code = category.code
                        val ancestorCodes = CategoryProvider.buildAncestorCodes(
                            fragment.args.ancestorCodes,
                            fragment.viewModel.selectedCategory?.code ?: ""
                        )
                        // Outside filter mode, a leaf opens the submenu with the same ancestor
                        // chain as a deeper category level.
                        fragment.findNavController().navigate(CategoryToSubmenuDirections(code, ancestorCodes))
                    }
                }
            }
            20 -> {
                // Kind 20 requires a ProductAdapter. The detail header title is used as the list
                // name, the screen title and the navigation title.
                val product = (adapter as ProductAdapter).currentList.getOrNull(position) as Cat.Product?
                if (product != null) {
                    val fragment = target as YoridoriDetailFragment
                    val title = (fragment.binding!! as FragmentYoridoriDetailBinding).header.title
                    AnalyticsLogger.logSelectItem(
                        "yoridori", title, product,
                        "yoridori", (fragment.binding!! as FragmentYoridoriDetailBinding).header.title
                    )
                    val bytes = product.toByteString()
                    val title1 = (fragment.binding!! as FragmentYoridoriDetailBinding).header.title
                    fragment.findNavController().navigate(ActionYoridoriDetailToProductDetail(bytes, title1))
                }
            }
            else -> {
                // Any kind without its own branch ends here and requires a YoridoriAdapter and a
                // YoridoriFragment target. The banner name serves as both promotion id and
                // promotion name.
                val mmt = (adapter as YoridoriAdapter).currentList.getOrNull(position) as MMT.HomeDeliveryMMT?
                if (mmt != null) {
                    AnalyticsLogger.logSelectPromotion(
                        "yoridori", "よりどりセール", "yoridori_banner",
                        mmt.imageUrl, mmt.name, mmt.name
                    )
                    (target as YoridoriFragment).findNavController()
                        .navigate(ActionYoridoriListToYoridoriDetail(mmt.toByteString()))
                }
            }
        }
    }

    /**
     * Ignores kind and forwards target and the bytes to TransportClientModule.a. Only the
     * Transport part of the cast is checked at runtime, because the generic argument is erased.
     */
    override fun logEvent(bytes: ByteArray) = TransportClientModule.a(target as Transport<ByteArray>, bytes)

    /**
     * Handles an activity result by kind, with casts following the same pairing rule as
     * onItemClick.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val fragment = target as CartFragment
                // On RESULT_OK the cart fragment refreshes its title and subtitle and runs its
                // view-model work with a null argument.
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.updateTitleAndSubtitle()
                    fragment.cartViewModel.runInViewModelScope(null)
                } else {
                    // On any other result code, it checks whether the currently selected delivery
                    // slot has expired. With no slot selected, nothing happens.
                    val period = UserAddrProvider.selectedSlot
                    if (period != null) {
                        val expiredAt = period.expiredAt
                        // expiredAt is a seconds-and-nanos timestamp turned into epoch
                        // milliseconds. For example, seconds = 100 and nanos = 250000000 give
                        // 100250 ms. Time slots are reloaded for the selected address when now is
                        // at or after that instant.
                        if (now().compareTo(
                                DateTime(expiredAt.seconds * 1000 + expiredAt.nanos / 1000000, appTimeZone())
                            ) >= 0
                        ) {
                            fragment.viewModel.reloadTimeSlots(UserAddrProvider.selectedIdAddress)
                        }
                    }
                }
            }
            6 -> {
                // Kind 6 acts only on RESULT_OK. It shows a custom "card added" toast built inside
                // a Snackbar, then reloads the card list.
                if (result.resultCode == Activity.RESULT_OK) {
                    val fragment = target as CreditCardListFragment
                    val context = (fragment.binding!! as ListContainerBinding).root.context
                    val container = (fragment.binding!! as ListContainerBinding).root
                    // The toast sits 63 dp above the bottom edge, converted to pixels for the
                    // margin.
                    val bottomMargin = 63.dpToPx().toInt()
                    // The Snackbar's own text is empty because the visible content comes from the
                    // inflated toast layout.
                    val snackbar = Snackbar.make(container, "", Snackbar.LENGTH_SHORT)
                    val toastBinding = UiHelpers.inflateToast(snackbar, "make(...)", container, "inflate(...)")
                    UiHelpers.setImageWithVisibility(toastBinding.icon, "icon", 0, R.drawable.ic_check_white)
                    toastBinding.message.text = context.getText(R.string.new_credit_card_added)
                    // When the helper returns margin layout params, the Snackbar's layout params
                    // are given WRAP_CONTENT width so the toast shrinks to its content.
                    if (UiHelpers.setVisibilityAndGetLayoutParams(toastBinding.revoke, "revoke", 8, snackbar)
                            is ViewGroup.MarginLayoutParams
                    ) {
                        (UiHelpers.snackbarLayoutParams(
                            snackbar,
                            "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                        ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // Bottom-centre gravity is set only for FrameLayout, CoordinatorLayout and
                    // LinearLayout params. Params of any other parent keep their default gravity.
                    val layoutParams = snackbar.view.layoutParams
                    if (layoutParams is FrameLayout.LayoutParams) {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    } else if (layoutParams is LinearLayout.LayoutParams) {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = bottomMargin
                    }
                    // Assigning the layout params back makes the Snackbar view apply the changed
                    // gravity and margin.
                    snackbar.view.layoutParams = layoutParams
                    val toastRoot = toastBinding.root
                    // The helper applies the rounded background and returns a view whose padding
                    // is then cleared.
                    UiHelpers.setToastBackground(toastRoot, R.drawable.bg_solid_3f454c_r8, snackbar, null)
                        .setPadding(0, 0, 0, 0)
                    // The toast root is inserted at index 0 only when the Snackbar view is a
                    // FrameLayout. Otherwise the Snackbar shows without the custom content.
                    if (snackbar.view is FrameLayout) {
                        val group: ViewGroup? = snackbar.view as? FrameLayout
                        group?.addView(toastRoot, 0)
                    }
                    snackbar.show()
                    // The card list reloads after the toast is shown, so the new card appears in
                    // the list.
                    fragment.cardViewModel.load()
                }
            }
            7 -> {
                // Kind 7 mirrors kind 0 for the profile screen. RESULT_OK reloads the profile
                // data; any other code reloads time slots once the selected slot has expired.
                val fragment = target as MineFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.mineViewModel.load()
                } else {
                    val period = UserAddrProvider.selectedSlot
                    if (period != null) {
                        val expiredAt = period.expiredAt
                        // Same milliseconds conversion and at-or-after comparison as in kind 0.
                        if (now().compareTo(
                                DateTime(expiredAt.seconds * 1000 + expiredAt.nanos / 1000000, appTimeZone())
                            ) >= 0
                        ) {
                            fragment.mineViewModel.reloadTimeSlots(UserAddrProvider.selectedIdAddress)
                        }
                    }
                }
            }
            // Kind 9 starts the follow-up only on RESULT_OK with tdsInfo present. A missing intent
            // or a missing "canceled" extra counts as not canceled.
            9 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val activity = target as CreditCardActivity
                    val tdsInfo = activity.viewModel.tdsInfo.value as Pay.TDSInfo?
                    if (tdsInfo != null && result.data?.getBooleanExtra("canceled", false) != true) {
                        val viewModel = activity.viewModel
                        val transactionId = tdsInfo.transactionId
                        // The transaction id is read before launching. The coroutine runs in
                        // viewModelScope, so it ends with the view model.
                        viewModel.viewModelScope.launch { viewModel.tdsResultCoroutine(transactionId) }
                    }
                }
            }
            else -> {
                // Any other kind expects an OrderProcessActivity target and ignores results other
                // than RESULT_OK.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val activity = target as OrderProcessActivity
                    // An explicit cancel first disposes the polling subscription and nulls its
                    // reference. It then clears the pending order, posts the current time to
                    // Cart.cartUpdated, and opens the failure screen with the cancel texts.
                    if (data != null && data.getBooleanExtra("canceled", false)) {
                        val viewModel = activity.orderViewModel
                        viewModel.pollDisposable?.dispose()
                        viewModel.pollDisposable = null
                        activity.orderViewModel.clearPendingOrder()
                        Cart.cartUpdated.postValue(System.currentTimeMillis())
                        activity.openPaymentFailedScreen(
                            activity.getString(R.string.payment_canceled),
                            activity.getString(R.string.payment_canceled_title),
                            activity.getString(R.string.payment_canceled_message)
                        )
                    } else {
                        // Without a cancel flag, the status of the cached checkout order is
                        // fetched with true as the second argument. When nothing is cached, the
                        // result is ignored.
                        val order = OrderCache.getCheckoutOrder()
                        if (order != null) {
                            activity.orderViewModel.fetchOrderStatus(order, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes a result on only when the task succeeded and its text is non-blank. For example, a
     * result of "  " is dropped, and a failed task is ignored without reading its result.
     */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val result = task.result as CharSequence?
            if (result != null && !result.isBlank()) {
                val text = task.result as String?
                (target as UiEventDispatcher).invoke(text ?: "")
            }
        }
    }

    /**
     * Ignores kind and forwards target, cast to a String emitter, and the event name to
     * ProgrammaticContextualTriggerFlowableModule.a.
     */
    override fun onEventTrigger(s: String) =
        ProgrammaticContextualTriggerFlowableModule.a(target as FlowableEmitter<String>, s)

    /**
     * target must be the ProgrammaticContextualTriggerFlowableModule instance, and the emitter is
     * passed on as it is.
     */
    override fun subscribe(emitter: FlowableEmitter<String>) =
        ProgrammaticContextualTriggerFlowableModule.b(
            target as ProgrammaticContextualTriggerFlowableModule,
            emitter
        )
}
