/*
 * Routes many small checkout, order-history and UI callbacks through one function object. The
 * constructor's caseId picks a branch of invoke, target and payload carry the objects that branch
 * was built around, and p1 carries the value supplied at call time. Each branch casts these three
 * values to the types it expects, so a handler must be built with the caseId that matches its
 * target and payload, or the cast throws ClassCastException. Branches either validate and store
 * user input in models, check checkout state and then navigate, log analytics, or forward a click
 * to another callback. invoke always returns Unit, even from the early exits.
 */
package jp.co.evtalix.app.ui.order

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ActivityCheckoutBinding
import app.ui.binding.FragmentCheckoutSlotsBinding
import app.ui.binding.CardLayoutBinding
import app.ui.binding.FragmentDiscountedBinding
import app.ui.binding.FragmentHistoryOrderDetailBinding
import databinding.InputLayoutBinding
import app.ui.binding.DeliveryFormBinding
import app.ui.binding.PwdInputEditBinding
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ui.view.TitleErrorEditBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.android.HandlerDispatcher
import jp.co.evtalix.app.ActionRunner
import jp.co.evtalix.app.ui.cart.CartPrefixFormatter
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.hasSingleStartTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone as appTimeZone
import jp.co.evtalix.app.ktx.doOnDestroy
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.getFormattedString as formatString
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.ktx.getResourceString as resString
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.local.OpenSourceLicense
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.ensureReceiptOption
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.rc.LimitedSalesScreenBanner
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.pdf.PdfViewActivity
import jp.co.evtalix.app.ui.product.RecyclerLayoutRunnable
import jp.co.evtalix.app.ui.recycleview.adapter.AnnouncementAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter as BannerAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartDecorItemAdapter as DecorItemAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.RecentViewHolder
import jp.co.evtalix.app.ui.recycleview.adapter.OpenSourceLicenseAdapter as LicenseAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductViewHolder as NestedListViewHolder
import jp.co.evtalix.app.ui.recycleview.adapter.PaymentAdapter as OptionSelectorAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.PaymentItemViewHolder as OptionViewHolder
import jp.co.evtalix.app.ui.search.DiscountedFragment
import jp.co.evtalix.app.ui.search.SearchCallbackLambda as ProductClickHandler
import jp.co.evtalix.app.ui.search.SearchCallbackLambda
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.PaymentOption as OptionItem
import jp.co.evtalix.app.ui.view.HistoryDetailProductAdapter
import jp.co.evtalix.app.ui.view.PopupLayoutListener
import jp.co.evtalix.app.ui.view.ProductEditingItem
import jp.co.evtalix.app.ui.view.PwdInputEdit
import jp.co.evtalix.app.ui.view.SelectorPopup
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.ui.web.CampaignFragment
import jp.co.evtalix.app.ui.web.loadMmt
import jp.co.evtalix.app.ui.web.PaymentWebActivity
import jp.co.evtalix.app.ui.web.WebActivityLauncher
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.InputValidator
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.utils.ValueTrackingLiveData as SingleLiveEvent
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.network.error.Failure
import app.network.error.PaymentFailure
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The unchecked-cast suppression covers the generic casts of payload and of analytics results,
 * such as Array<Parcelable>, Observer<Any?> and the (Int) -> Any? quantity callback.
 */
@Suppress("UNCHECKED_CAST")
class OrderActionHandler(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Function1<Any?, Any?> {
    /**
     * p1 is ignored by branches 1, 3, 4, 10, 11, 13, 14, 15, 17, 22, 23 and 25, which read only
     * target and payload. Any caseId without its own branch, including negative ones, falls to the
     * final branch, which expects a PdfViewActivity target and a String URL payload.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // p1 is the waiting-for-auth lookup result, the view model owns the order being
                // submitted, and the callback reports the final outcome to the caller.
                val response = p1 as Ord.GetWaitingForAuthOrderOutput
                val viewModel = target as CheckoutViewModel
                val callback = payload as OrderResultHandler
                if (response.isCcAndNoTds) {
                    // When isCcAndNoTds holds, no redirect is needed: the authorisation is reported
                    // finished and the paid order is polled for. The callback is then not invoked
                    // here.
                    viewModel.pendingOrder?.let { viewModel.fetchOrderStatus(it, false) }
                } else if (response.hasPaymentError()) {
                    // A payment error is wrapped as an OrderPaymentFailure inside Failure, so the
                    // caller receives the server's paymentError together with the paymentError
                    // code.
                    callback.invoke(
                        OrderError.paymentError,
                        Failure(PaymentFailure.OrderPaymentFailure(response.paymentError))
                    )
                } else {
                    // The order and its display form are cached before _authRedirect is published,
                    // so any observer that reacts to the redirect already finds both in
                    // OrderCache.
                    OrderCache.saveCheckoutOrder(viewModel.pendingOrder)
                    OrderCache.saveDisplayOrder(viewModel.displayOrder)
                    viewModel._authRedirect.value = response.authRedirect
                    // Redirect is reported with a null failure only after the redirect value has
                    // been stored on the view model.
                    callback.invoke(OrderError.redirect, null)
                }
            }

            // Checks the delivery-slot screen before moving on, in a fixed order. Unpurchasable
            // products stop everything. Unselected groups and same-day conflicts are both marked
            // on screen. Only when neither exists is the chilled limit checked, and only when that
            // passes is analytics logged and navigation run.
            1 -> {
                val fragment = target as CheckoutSlotsFragment
                val viewModel = fragment.viewModel
                // Corporate controls are fetched once here and passed to every item, so all items
                // are checked against the same snapshot.
                val controls = UserAddrProvider.activeCorporateControlsByDate
                val conflicts = ArrayList<Boolean>()
                // updateAvailability runs before hasConflict, so each conflict flag reflects the
                // current controls and that group's arrival date; arrivalDate is null when the key
                // has no entry. Every item is checked, without stopping at the first conflict, so
                // all items get updated state.
                for ((key, items) in viewModel.currentCart()) {
                    val arrivalDate = viewModel.startTimeByDate[key]
                    conflicts.addAll(items.map { item ->
                        item.checkCorporateConflict(controls, arrivalDate)
                        item.hasConflictWithCorporate()
                    })
                }

                // 查找并提示不可售的商品
                if (conflicts.any { it }) {
                    // Without an attached activity no dialog can be shown, but the branch still
                    // returns early below.
                    val activity = fragment.activity
                    if (activity != null) {
                        ConfirmDialog()
                            .apply {
                                // The dialog reads its title and message from these argument keys.
                                arguments = Bundle().apply {
                                    putString(
                                        "title",
                                        fragment.getString(R.string.cart_have_unpurchasable_products_title)
                                    )

                                    // Collects productNamePrefix from every control entry, removes
                                    // duplicates with toSet and joins the rest with no separator
                                    // through PrefixTransform. For example, prefixes A, B, A
                                    // become A then B. If there are no controls, msg is null and
                                    // an empty string is used in the message.
                                    val msg = UserAddrProvider.activeCorporateControlsByDate
                                        ?.flatMap { entry -> entry.value.map { it.productNamePrefix } }
                                        ?.toSet()
                                        ?.joinToString(separator = "", transform = CartPrefixFormatter.INSTANCE)

                                    putString(
                                        "message",
                                        formatString(
                                            R.string.checkout_have_conflict_with_corporate_products_error_desc,
                                            msg ?: ""
                                        )
                                    )
                                }
                            }.show(
                                activity.supportFragmentManager,
                                ConfirmDialog::class.simpleName
                            )
                    }
                    // Returning here keeps slot errors from being marked and navigation from
                    // running while unpurchasable products remain.
                    return Unit
                }

                // 未选择配送时间的分组显示错误
                val selectionViewModel = fragment.viewModel
                // unselected is true as soon as any slot group key has no entry in selectedSlots.
                val unselected = selectionViewModel.currentCart().keys.any { selectionViewModel.periodByDate[it] == null }
                if (unselected) {
                    val unselectedViewModel = fragment.viewModel
                    // Every group without a slot is flagged, not only the first one, so the user
                    // sees all missing choices at once. Groups that do have a slot are not
                    // unflagged here.
                    for (key in unselectedViewModel.currentCart().keys) {
                        if (unselectedViewModel.periodByDate[key] == null) {
                            unselectedViewModel.uiStateByDate[key]?.unselectSlotErrorVisible = true
                        }
                    }
                }

                // 同一天选择了不同的配送时间时视为冲突
                val conflictViewModel = fragment.viewModel
                // Only scheduled groups can conflict, and a conflict needs at least two of them.
                val scheduledKeys = conflictViewModel.currentCart().keys.filter { !it.isUnbounded() }
                var conflict = false
                if (scheduledKeys.size >= 2) {
                    // Selected periods of scheduled groups are grouped by local calendar day in
                    // appTimeZone. startAt is converted to epoch milliseconds from seconds plus
                    // nanos, for example seconds 10 and nanos 250_000_000 give 10_250 ms.
                    val periodsByDate = conflictViewModel.periodByDate
                        .filterKeys { !it.isUnbounded() }
                        .values
                        .groupBy { period ->
                            val startAt = period.startAt
                            DateTime(startAt.seconds * 1000 + startAt.nanos / 1000000, appTimeZone())
                                .toString("yyyy-MM-dd", Locale.JAPAN)
                        }
                    // A day is in conflict only when it holds more than one period and
                    // allSamePeriod reports that those periods differ. Two groups on the same day
                    // with the same period are allowed.
                    val conflictDates = periodsByDate
                        .filterValues { it.size > 1 }
                        .filterValues { !it.hasSingleStartTime() }
                    if (conflictDates.isNotEmpty()) {
                        // groupBy keeps the order in which days are first met, so only the first
                        // conflicting day is stored. Later conflicting days are not marked in this
                        // pass.
                        conflictViewModel.conflictDate = conflictDates.keys.first()
                        conflict = true
                    }
                }

                if (conflict) {
                    val dateViewModel = fragment.viewModel
                    // conflict is only set together with conflictDate, so this check protects
                    // against the marking loop running with an empty date.
                    if (dateViewModel.conflictDate.isNotEmpty()) {
                        for ((key, period) in dateViewModel.periodByDate.filterKeys { !it.isUnbounded() }) {
                            val startAt = period.startAt
                            // The day string must be built with the same zone, pattern and locale
                            // as the grouping above, or no slot would match conflictDate.
                            val date = DateTime(startAt.seconds * 1000 + startAt.nanos / 1000000, appTimeZone())
                                .toString("yyyy-MM-dd", Locale.JAPAN)
                            if (date == dateViewModel.conflictDate) {
                                // Every scheduled group whose selected slot falls on the
                                // conflicting day is flagged, so all groups in the clash are
                                // highlighted together.
                                dateViewModel.uiStateByDate[key]?.differentSlotErrorVisible = true
                            }
                        }
                    }
                }

                // The chilled-goods check and navigation run only when every group has a slot and
                // no day conflicts.
                if (!conflict && !unselected) {
                    val cartViewModel = fragment.viewModel
                    // The dialog shows AppConfigProvider.orderColdCountBorder in its message, and the
                    // user stays on this screen.
                    if (Cart.hasDeliverableItems(cartViewModel.currentCart(), cartViewModel.periodByDate)) {
                        val fm = fragment.childFragmentManager
                        ConfirmDialog()
                            .apply {
                                arguments = Bundle().apply {
                                    putString(
                                        "title",
                                        resString(R.string.cart_exceeded_products_chilled_limit_title)
                                    )
                                    putString(
                                        "message",
                                        formatString(
                                            R.string.cart_exceeded_products_chilled_limit_msg_x,
                                            AppConfigProvider.orderColdCountBorder
                                        )
                                    )
                                }
                            }.show(fm, ConfirmDialog::class.simpleName)
                    } else {
                        // Builds the add_shipping_info analytics event. The value is the view
                        // model's total, while the tax is summed over every item in
                        // Cart.cartItems().
                        val totalAmount = fragment.viewModel.pendingCount
                        val deliveryTimeSlots = fragment.viewModel.periodByDate
                        val bundle = Bundle().apply {
                            putString("content_group", "checkout")
                            putString("screen_name", "\u304a\u5c4a\u3051\u65e5\u6642\u3092\u9078\u629e")
                            putString("currency", "JPY")
                            putInt("value", totalAmount)
                            putInt(
                                "tax",
                                Cart.items.fold(0) { acc, item -> acc + item.taxAmount }
                            )
                            putString("shipping_tier", "store_delivery")
                            // The selected slots are passed so that each analytics item can carry
                            // its delivery slot.
                            putParcelableArray(
                                "items",
                                AnalyticsLogger.buildItemBundles(
                                    Cart.items,
                                    slotMap = deliveryTimeSlots
                                ) as Array<Parcelable>
                            )
                        }
                        AnalyticsLogger.addDefaultParams(bundle)
                        AnalyticsLogger.logFirebaseEvent("add_shipping_info", bundle)

                        // 选择没有问题 可以跳转订单界面了
                        (fragment.activity as? CheckoutActivity)
                            ?.let { ctx ->
                                ctx.binding.scrollView.scrollTo(0, 0)
                                // The cast requires a NavHostFragment with id navHostFragment in
                                // the activity; if it is missing, the cast throws.
                                val navHostFragment =
                                    ctx.supportFragmentManager
                                        .findFragmentById(R.id.navHostFragment) as NavHostFragment
                                val navController = navHostFragment.navController
                                val currentDestination = navController.currentDestination
                                // The navigation action is fired only while the slot screen is the
                                // current destination. A null or different destination only logs
                                // an error, so a repeated trigger after leaving the screen does
                                // nothing.
                                if (currentDestination != null && currentDestination.id == R.id.nav_checkout_slots) {
                                    navController.navigate(
                                        R.id.action_checkout_slots_to_checkout_detail
                                    )
                                } else {
                                    Log.e(
                                        "NavigationError",
                                        "Current destination is null or invalid"
                                    )
                                }
                            }
                    }
                } else {
                    // When slots are unselected or conflict, the incorrect-slot message is passed
                    // together with an AppCallback of case 12 built from the fragment and the
                    // FragmentCheckoutSlotsBinding payload.
                    com.bumptech.glide.AppHelpers.showErrorDialog(
                        fragment.activity,
                        fragment.getString(R.string.has_order_with_incorrect_slot),
                        ActionRunner(
                            12,
                            fragment,
                            payload as FragmentCheckoutSlotsBinding
                        ),
                        4
                    )
                }
            }

            2 -> {
                // p1 reports whether the order cancellation succeeded, and payload is the order
                // that was cancelled.
                val success = p1 as Boolean
                val fragment = target as HistoryOrderDetailFragment

                if (success) {
                    //cancel success. log event and caches
                    val parentTransactionId = fragment.listOrder?.splitOrder?.orderCode.orEmpty()
                    val order = payload as Ord.GetHistoryOrderOutput.Order
                    val bundle = Bundle()
                    bundle.putString("content_group", "order_history")
                    bundle.putString("screen_name", "\u6ce8\u6587\u8a73\u7d30")
                    bundle.putString("currency", "JPY")
                    bundle.putInt("value", order.totalAmount)
                    // 从含税金额计算消费税 (标准税率10% / 轻减税率8%)
                    val tax = if (order.taxTargetAmount == null) {
                        0
                    } else {
                        val standard = order.taxTargetAmount.standardTax.toDouble()
                        val reduced = order.taxTargetAmount.reducedTax
                        val standardTax = order.taxTargetAmount.standardTax - standard / (1 + 0.1)
                        (order.taxTargetAmount.reducedTax - reduced / (1 + 0.08) + standardTax).toInt()
                    }
                    bundle.putInt("tax", tax)
                    bundle.putString("shipping_tier", "store_delivery")
                    val paymentMethod = order.paymentMethod
                    // The first payment method that is present decides the type; if none matches,
                    // an empty string is logged.
                    bundle.putString(
                        "payment_type",
                        when {
                            paymentMethod.hasCreditCard() -> "credit_card"
                            paymentMethod.hasCod() -> "cash"
                            paymentMethod.hasLinePay() -> "line_pay"
                            paymentMethod.hasPayPay() -> "paypay"
                            paymentMethod.hasDbarai() -> "dbarai"
                            paymentMethod.hasRakutenPay() -> "rakuten_pay"
                            paymentMethod.hasAuPay() -> "au_pay"
                            paymentMethod.hasMerPay() -> "merupay"
                            else -> ""
                        }
                    )
                    val deliveryOptions = order.deliveryOptions
                    // Boolean delivery options are logged as 1 or 0 integers.
                    bundle.putInt("is_delivery_box", if (deliveryOptions.deliveryBox) 1 else 0)
                    bundle.putInt("is_contactless", if (deliveryOptions.frontPorchDelivery) 1 else 0)
                    bundle.putInt("is_wrapped", if (deliveryOptions.packaging) 1 else 0)
                    val noshiName = deliveryOptions.noshi.noshiName
                    // noshi_type is only added when a noshi name exists, so orders without one
                    // leave the key out instead of logging an empty value.
                    if (!noshiName.isNullOrEmpty()) {
                        bundle.putString("noshi_type", noshiName)
                    }
                    bundle.putInt("is_price_required", if (deliveryOptions.amountPrinting) 1 else 0)
                    val recipientName = deliveryOptions.receipt.recipientName
                    // A receipt counts as required exactly when the receipt recipient name is
                    // non-empty.
                    bundle.putInt("is_receipt_required", if (!recipientName.isNullOrEmpty()) 1 else 0)
                    bundle.putInt("is_bottle_recycling", if (deliveryOptions.emptyBottleCollection) 1 else 0)
                    bundle.putString("transaction_id", order.orderCode)
                    // parent_transaction_id is added only for ids starting with "P"; other ids are
                    // left out.
                    if (parentTransactionId.startsWith("P")) {
                        bundle.putString("parent_transaction_id", parentTransactionId)
                    }
                    val slotStartAt = order.deliveryTimeSlot.slotStartAt
                    // The slot start is turned into UTC text with a literal "+00" suffix. If
                    // appTimeZone were UTC+9, a 09:00 local start would print as 00:00:00+00 on
                    // the same day.
                    val deliverySlot = DateTime(
                        slotStartAt.seconds * 1000 + slotStartAt.nanos / 1000000,
                        appTimeZone()
                    ).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss+00", Locale.JAPAN)
                    bundle.putString("delivery_slot", deliverySlot)
                    // The same slot string is passed to every order item, so the items and the
                    // event share one delivery_slot value.
                    bundle.putParcelableArray(
                        "items",
                        AnalyticsLogger.buildOrderItemBundles(deliverySlot, order.itemsList) as Array<Parcelable>
                    )
                    AnalyticsLogger.addDefaultParams(bundle)
                    AnalyticsLogger.logFirebaseEvent("refund", bundle)

                    // Requires the fragment's view binding to still exist; a null binding throws
                    // here.
                    val root = (fragment.binding!! as FragmentHistoryOrderDetailBinding).root
                    // 70 dp is turned into pixels once and used as the snackbar's bottom margin
                    // below.
                    val margin = 70.dpToPx().toInt()
                    val context = fragment.context
                    val snackbar: Snackbar?
                    if (context != null) {
                        // The snackbar text is empty because the inflated toast view below
                        // supplies the icon and the message.
                        snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                        val toast = UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                        UiHelpers.setImageWithVisibility(toast.icon, "icon", 0, R.drawable.ic_check_white)
                        toast.message.text = context.getText(R.string.history_detail_cancel_success)

                        // Only when that call returns MarginLayoutParams is the snackbar width set
                        // to WRAP_CONTENT.
                        if (UiHelpers.setVisibilityAndGetLayoutParams(toast.revoke, "revoke", 8, snackbar) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(
                                snackbar,
                                "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                            ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        val params: ViewGroup.LayoutParams = snackbar.view.layoutParams
                        // Each of the three parent layout param types has its own gravity field,
                        // so each is checked and set to bottom-centre.
                        if (params is FrameLayout.LayoutParams) {
                            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        } else if (params is CoordinatorLayout.LayoutParams) {
                            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        } else if (params is LinearLayout.LayoutParams) {
                            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        }
                        // The bottom margin lifts the snackbar 70 dp above the bottom edge.
                        if (params is ViewGroup.MarginLayoutParams) {
                            params.bottomMargin = margin
                        }
                        // The params are assigned back so the view picks up the new gravity and
                        // margin.
                        snackbar.view.layoutParams = params

                        val toastRoot = toast.root
                        UiHelpers.setToastBackground(
                            toastRoot,
                            R.drawable.bg_solid_3f454c_r8,
                            snackbar,
                            null
                        ).setPadding(0, 0, 0, 0)
                        // The custom toast is added at index 0 of the snackbar's FrameLayout, so
                        // it sits beneath the snackbar's own children.
                        if (snackbar.view is FrameLayout) (snackbar.view as? FrameLayout)?.addView(
                            toastRoot,
                            0
                        )
                        snackbar.show()
                    } else {
                        // Without a context no snackbar is made, and a null one is still handed to
                        // the dismisser.
                        snackbar = null
                    }
                    // Dismissal is tied to lifecycle destroy, so the snackbar does not outlive the
                    // fragment.
                    doOnDestroy(fragment.lifecycle, DismissIfShown(snackbar))

                    // The order is reloaded to show its cancelled state, and Cart.updatedAt is set
                    // to the current time so that its observers refresh.
                    fragment.fetchOrderDetail()
                    Cart.getCartUpdated().postValue(System.currentTimeMillis())
                } else {
                    // On failure a title-only confirm dialog is shown on the child fragment
                    // manager, and the screen data is not reloaded.
                    val fm = fragment.childFragmentManager
                    val dialog = ConfirmDialog().apply {
                        arguments = Bundle().apply {
                            putString(
                                "title",
                                fragment.getString(R.string.history_detail_cancel_failed_alert_title)
                            )
                        }
                    }
                    dialog.show(fm, ConfirmDialog::class.simpleName)
                    // onConfirm is set after show, with a callback bound to the fragment and the
                    // number 22.
                    dialog.onConfirm = { fragment.fetchOrderDetail() }
                }
            }

            3 -> {
                (target as HistoryOrderDetailAdapter).itemClickHandler.invoke(payload as Ord.GetHistoryOrderOutput.Order)
            }

            4 -> {
                (target as DecorItemAdapter).primaryAdapter?.invoke(payload as DecorItem)
            }

            5 -> {
                // p1 is the new decor text. It is written to the model first, echoed into the
                // InputLayout, and then the cart is persisted so that the text is kept.
                val newText: String = p1 as String
                val layout = payload as InputLayout
                (target as DecorItem).item.chilledQuantity = newText
                layout.text = newText
                Cart.saveCartToRemoteAndLocal()
            }

            6 -> {
                // The IntRef is shared by all measurements of one horizontal list and keeps the
                // tallest item height seen so far; it only ever grows.
                val height: Int = p1 as Int
                val item = target as Ref.IntRef
                val holder = payload as RecentViewHolder
                // Only a taller height counts. For example, with 120 stored and padding 8 + 8, a
                // report of 150 sets the minimum height to 166, while a later 140 is ignored.
                if (height != item.element && height > item.element) {
                    item.element = height
                    val view = holder.binding.recyclerView
                    val adjustedHeight =
                        height + (view.paddingTop + view.paddingBottom)

                    if (adjustedHeight != view.minimumHeight) {
                        view.minimumHeight = adjustedHeight
                        // The layout runnable is posted for the next animation frame, so the new
                        // minimum height is applied after the current layout pass.
                        view.postOnAnimation(
                            RecyclerLayoutRunnable(
                                view,
                                1
                            )
                        )
                    }
                }
            }

            7 -> {
                // p1 is the installment option chosen by the user. It is shown in the input field
                // and then parsed into the card's payment method and installment count.
                val text = p1 as String
                ((target as CardLayoutBinding).actionView as InputLayout).text = text
                val revolving = resString(R.string.pay_in_revolving)
                // 分期的单位部分 (去掉次数)
                val unit = formatString(R.string.pay_in_x_installments, 1).replace("1", "")
                val card = payload as CreditCard
                // Revolving payment stores an installment count of 0.
                if (text == revolving) {
                    card.paymentMethod = Ord.CardPaymentMethod.REVOLVING
                    card.installments = 0
                } else {
                    val pattern = "\\d+" + unit
                    // Text of digits followed by the unit is an installment count. For example, 3
                    // plus the unit gives INSTALLMENT with 3, and 1 plus the unit gives ONE_TIME.
                    if (Regex(pattern).matches(text)) {
                        var count = 1
                        try {
                            // If parsing fails, for example on digits too long for an Int, count
                            // stays at 1, which leads to ONE_TIME.
                            count = text.replace(unit, "").toInt()
                        } catch (e: Exception) {
                        }
                        card.installments = count
                        if (card.installments == 1) {
                            card.paymentMethod = Ord.CardPaymentMethod.ONE_TIME
                        } else {
                            card.paymentMethod = Ord.CardPaymentMethod.INSTALLMENT
                        }
                    } else {
                        // Any other text falls back to a one-time payment with 1 installment.
                        card.paymentMethod = Ord.CardPaymentMethod.ONE_TIME
                        card.installments = 1
                    }
                }
            }

            8 -> {
                // Same growing minimum height as branch 6, for the nested list holder, with
                // runnable variant 2.
                val height = p1 as Int
                val item = target as Ref.IntRef
                val holder = payload as NestedListViewHolder
                if (height != item.element && height > item.element) {
                    item.element = height
                    val view = holder.binding.recyclerView
                    val adjustedHeight =
                        height + (view.paddingTop + view.paddingBottom)

                    // minimumHeight is only written and a relayout posted when the padded height
                    // actually changes.
                    if (adjustedHeight != view.minimumHeight) {
                        view.minimumHeight = adjustedHeight
                        view.postOnAnimation(
                            RecyclerLayoutRunnable(
                                view,
                                2
                            )
                        )
                    }
                }
            }

            9 -> {
                // The old selection is cleared before the new position is stored. The position
                // comes from the holder's current binding position, which is -1 (NO_POSITION) if
                // the holder is no longer bound. onSelect is optional.
                val option = p1 as OptionItem
                (target as OptionSelectorAdapter).run {
                    clearSelection()
                    selectedPosition = (payload as OptionViewHolder).getBindingAdapterPosition()
                    orderSource?.invoke(selectedPosition)
                }
            }

            10 -> {
                (target as OrderActionHandler?)?.invoke(payload as LimitedSalesScreenBanner)
            }

            11 -> {
                // Without an adapter click callback, the announcement URL opens in WebActivity
                // with "---" as the second argument, and a null announcement passes a null URL.
                // With a callback, only a non-null announcement is delivered.
                val adapter = target as AnnouncementAdapter
                val onClick = adapter.onAnnouncementClick
                val announcement = payload as Mktg.Announcement?
                if (onClick == null) {
                    WebActivityLauncher.start(adapter.hostContext(), announcement?.url, "---")
                } else if (announcement != null) {
                    onClick.invoke(announcement)
                }
            }

            12 -> {
                // p1 is the receipt name as typed. It is stored on the delivery options before it
                // is validated, so invalid text is also saved.
                val editable = p1 as CharSequence
                val state = target as SlotOrder
                val options = state.deliveryOptions
                val name: String = editable.toString()
                // ensureReceipt runs first so that a receipt exists before recipientName is
                // written.
                options.ensureReceiptOption()
                options.receiptOption?.recipientName = name

                val newText: String = editable.toString()
                // Checks run in order: empty, then whitespace only, then over 25 characters. So 30
                // spaces report the whitespace error, and 26 letters report the length error.
                val result = when {
                    newText.isEmpty() ->
                        false to resString(R.string.error_empty_receipt_name)

                    newText.isNotEmpty() && newText.isBlank() ->
                        false to resString(R.string.error_receipt_name_contains_white_space)

                    newText.length > 25 ->
                        false to resString(R.string.error_entrust_company_name_execed_max_length)

                    else -> InputValidator.VALID_RESULT
                }

                val e = (payload as DeliveryFormBinding).invoiceName
                // An existing error is cleared only when one is showing, and the mirrored
                // receiptInput flag is reset with it.
                if (result.first) {
                    if (e.hasErrorMessage()) {
                        e.clearText()
                        state.uiState.receiptErrorShowed = false
                    }
                } else {
                    // The message is shown on the field and also copied into receiptInput, so the
                    // error state is kept in the model as well as the view.
                    e.setErrorMessage(result.second as String)

                    state.uiState.run {
                        receiptErrorMsg = result.second as String
                        receiptErrorShowed = true
                    }
                }
            }

            13 -> {
                // Forwards a license tap only when the license is non-null; the adapter callback
                // is optional.
                val license = target as OpenSourceLicense?
                if (license != null) {
                    (payload as LicenseAdapter).onLicenseClick?.invoke(license)
                }
            }

            // Forwards the product to the product click handler.
            14 -> (target as ProductClickHandler).invoke(payload as Cat.Product)
            // Same forwarding as branch 14.
            15 -> (target as ProductClickHandler).invoke(payload as Cat.Product)
            16 -> {
                // Logs a select_promotion event with the toolbar title, the banner name and its
                // link (passed twice), using empty strings for missing values, and then opens the
                // link with the adapter's host context.
                val banner = p1 as LimitedSalesScreenBanner
                val title = ((target as DiscountedFragment).binding!! as FragmentDiscountedBinding).titleBar.title
                AnalyticsLogger.logSelectPromotion(
                    "sale",
                    title,
                    "plp_banner",
                    banner.imageUrl ?: "",
                    banner.deepLink ?: "",
                    banner.deepLink ?: ""
                )
                DeeplinkManager.handleDeeplink((payload as BannerAdapter).hostContext(), banner.deepLink)
            }

            17 -> {
                // A null order item or a missing product code gives an empty id, which is then
                // looked up like any other code.
                val id = (target as Ord.OrderItem?)?.productCode
                    ?: ""
                val product = CategoryProvider.getAvailableProduct(id)
                (payload as HistoryDetailProductAdapter).run {
                    // The product click fires only for a product that is found and available;
                    // otherwise an OK-only dialog is shown, and only if the view has a fragment
                    // manager.
                    if (product != null && !product.isOutOfStock()) {
                        searchController?.invoke(product)
                    } else {
                        fragmentManager?.let {
                            ConfirmDialog().apply {
                                arguments = Bundle().apply {
                                    putString(
                                        "title",
                                        hostContext().getString(R.string.history_detail_product_not_available)
                                    )
                                    putString("positive_text", hostContext().getString(R.string.ok))
                                    putBoolean("has_cancel", false)
                                }
                            }.show(it, ConfirmDialog::class.simpleName)
                        }
                    }
                }
            }

            18 -> {
                // A custom onClick on the layout takes priority and receives the binding root;
                // otherwise a selector popup opens anchored to the clicked view.
                val view = p1 as View
                val layout = target as InputLayout
                val onClick = layout.onViewClickListener
                if (onClick != null) {
                    val binding = (payload as InputLayoutBinding).root
                    onClick.invoke(binding)
                } else {
                    val selector = layout.builder
                    if (selector != null) {
                        // A fresh popup is built on each click from the selector's options,
                        // renderer and current selection.
                        val options = selector.selections
                        val popup = SelectorPopup(layout.context, view, options)
                        val renderer = selector.labelProvider
                        popup.labelProvider = renderer
                        val adapter = popup.adapter
                        if (adapter != null) {
                            adapter.labelProvider = renderer
                        }
                        val selected = selector.currentSelection
                        popup.pendingSelection = selected

                        // The adapter's selection is replaced and the rows for the old and new
                        // items are refreshed; both refreshes are skipped when there was no
                        // earlier selection.
                        if (adapter != null) {
                            val oldSelectedItem = adapter.selectedValue
                            adapter.selectedValue = selected
                            if (oldSelectedItem != null) {
                                adapter.notifyItemChanged(adapter.items.indexOf(oldSelectedItem))
                            }
                            if (oldSelectedItem != null) {
                                adapter.notifyItemChanged(adapter.items.indexOf(adapter.selectedValue))
                            }
                        }

                        // indexOf gives -1 when the selection is not among the options; in that
                        // case nothing is posted, and otherwise a runnable bound to the popup and
                        // that index runs after layout.
                        val selectedIndex = options.indexOf(selected)
                        val popupBinding = popup.binding
                        if (selectedIndex != -1) { // 如果找到有效的位置索引
                            popupBinding.recyclerView.post { popup.binding.recyclerView.scrollToPosition(selectedIndex) }
                        }
                        // The selection callback is bound to the selector, so a choice in the
                        // popup goes back to it.
                        popup.searchListener = SearchCallbackLambda(selector, 2)

                        val window = popup.popupWindow
                        // The popup is shown only when a window exists and there is at least one
                        // option.
                        if (window != null && options.isNotEmpty()) {
                            // With autoResize, a layout listener on the list resizes the popup
                            // once the list has measured its content.
                            if (popup.isEnabled) {
                                val contentView = popupBinding.recyclerView
                                contentView.viewTreeObserver.addOnGlobalLayoutListener(
                                    PopupLayoutListener(
                                        contentView,
                                        popup
                                    )
                                )
                            }
                            // A fixed size overrides the window size, and the same final width and
                            // height are used to compute the offsets, so the position matches the
                            // shown size.
                            if (popup.isDismissed) {
                                window.width = popup.popupWidth
                                window.height = popup.selectedIndex
                            }
                            val finalWidth = if (popup.isDismissed) popup.popupWidth else window.width
                            val finalHeight = if (popup.isDismissed) popup.selectedIndex else window.height

                            //xOffset yOffset
                            PopupWindowCompat.showAsDropDown(
                                window,
                                view,
                                popup.computeHorizontalOffset(view, popup.anchorSide, finalWidth),
                                popup.computeVerticalOffset(view, finalHeight),
                                Gravity.NO_GRAVITY
                            )
                        }
                    }
                    // The keyboard is hidden whenever no custom onClick exists, even when there is
                    // no selector.
                    layout.context.hideKeyboard(view, null)
                }
            }

            19 -> {
                // The new quantity is stored on the item. The first change also selects the item
                // and marks it edited; later changes only update the quantity.
                val quantity = p1 as Int
                val item = target as ProductEditingItem
                item.productQuantity = quantity
                val binding = item.binding
                if (binding != null) {
                    val selectIcon = binding.checkbox
                    if (!selectIcon.isSelected) {
                        selectIcon.isSelected = true
                        item.isEdited = true
                        // onSelectedChange fires only when the item becomes selected, not on every
                        // quantity change.
                        item.onItemCheckedListener?.invoke(true)
                    }
                }
                (payload as ((Int) -> Any?)?)?.invoke(quantity)
            }

            20 -> {
                val editable = p1 as Editable
                val edit = target as PwdInputEdit
                // 跳过一次校验
                if (edit.skipValidation) {
                    edit.skipValidation = false
                    return Unit
                }
                // A missing validator means no validation and no error change.
                val validation = edit.verifier?.invoke(editable.toString())
                if (validation != null) {
                    val titleErrorEdit = (payload as PwdInputEditBinding).password
                    if (validation.first) {
                        titleErrorEdit.clearText()
                    } else {
                        val errors = validation.second
                        // The error list and the showing flag are stored before rendering, so the
                        // view state matches what is drawn.
                        titleErrorEdit.errors = errors
                        titleErrorEdit.hasError = true
                        titleErrorEdit.updateErrors(errors, true)
                    }
                }
            }

            21 -> {
                val editable = p1 as Editable
                val edit = target as TitleErrorEdit
                // 输入达到最大长度时移动焦点
                if (editable.toString().length == edit.maxLength) {
                    val origin = payload as TitleErrorEditBinding
                    if (origin.editText.hasFocus()) edit.nextFocusView?.requestFocus()
                }
            }

            22 -> {
                val fragment = target as CampaignFragment
                // An AppCallback of case 17 is built from the fragment and the optional list and
                // wrapped in a CompletionCoroutine that is passed on with 3.
                val completion = ActionRunner(17, fragment, payload as List<*>?)
                val scope = kotlinx.coroutines.MainScope()
                fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
                })
                scope.launch { loadMmt { completion() } }
            }

            23 -> {
                // Back-navigation in the payment web screen. When the caller is
                // OrderProcessActivity, the user is asked to confirm stopping payment; otherwise
                // the screen closes at once.
                val activity = payload as PaymentWebActivity
                if ((target as String?) == OrderProcessActivity::class.simpleName) {
                    val dialog = ConfirmDialog()
                        .apply {
                            arguments = Bundle().apply {
                                putString(
                                    "title",
                                    activity.getString(R.string.stop_payment_and_cancel_order)
                                )
                                putString(
                                    "message",
                                    ""
                                )
                                // The dialog offers a stop-payment button and a back-to-auth
                                // button, and its message is empty.
                                putBoolean("has_cancel", true)

                                putString(
                                    "positive_text",
                                    activity.getString(R.string.stop_payment_yes)
                                )
                                putString(
                                    "negative_text",
                                    activity.getString(R.string.back_to_auth)
                                )
                            }
                        }
                    dialog.show(
                        activity.supportFragmentManager,
                        ConfirmDialog::class.simpleName
                    )
                    // onConfirm is set after show, with a callback bound to the activity and the
                    // number 29.
                    dialog.onConfirm = { activity.setResult(Activity.RESULT_OK, Intent().putExtra("canceled", true)); activity.finish() }
                } else {
                    Intent().apply {
                        putExtra("canceled", true)
                    }.let {
                        // Cancellation is returned as RESULT_OK with the canceled extra set to
                        // true, so the caller must read the extra to tell it apart from success.
                        activity.setResult(Activity.RESULT_OK, it)
                        activity.finish()
                    }
                }
            }

            24 -> {
                // compareAndSet from true to false delivers each pending value once; later calls
                // are skipped until pending is set to true again.
                if ((target as SingleLiveEvent<*>).valueSet.compareAndSet(true, false)) {
                    (payload as Observer<Any?>).onChanged(p1)
                }
            }

            25 -> {
                (target as android.os.Handler).removeCallbacks(payload as androidx.browser.trusted.DispatchTaskRunnable)
            }

            else -> {
                // payload must be a non-null URL string, or the cast throws. A throwable passed in
                // p1 is recorded in Crashlytics before the fallback runs.
                val url = payload as String
                val throwable = p1 as Throwable?
                if (throwable != null) FirebaseCrashlytics.getInstance().recordException(throwable)
                val activity = target as PdfViewActivity
                try {
                    // The URL is opened in an external viewer in a new task.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                } catch (e: ActivityNotFoundException) {
                    // 没有可以打开的应用 直接关闭
                }
                // The activity finishes whether or not an app could open the URL.
                activity.finish()
            }
        }
        // Every branch that does not return early ends here with Unit.
        return Unit
    }
}
