/*
 * Handles the cart screen's callbacks from a single Function1 whose integer case picks what to do
 * with the untyped argument. Each case casts p1 to the type it expects: Boolean flags, list
 * positions, activity results, cart items, products, addresses, timestamps, slot responses or API
 * errors. It then reads or updates the fragment's views, adapters and cart view model. Shared
 * state lives in the Cart, UserAddrProvider, AppConfigProvider and SpinnerDialog singletons, so
 * the order in which the cases run affects what later cases see. Every case returns Unit except
 * case 10, which returns the cart binding.
 */
package jp.co.evtalix.app.ui.cart

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.network.error.ApiException
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentCartBinding
import app.ui.binding.ToastRoundedBinding
import java.text.NumberFormat
import java.util.Collections
import java.util.Locale
import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.findFirstAvailablePeriodToday
import jp.co.evtalix.app.ktx.findMatchingPeriod
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.ui.order.CheckoutActivity
import jp.co.evtalix.app.ui.web.MaintenanceActivity
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.CategoryAnalytics
import jp.co.evtalix.app.utils.InitiateCheckoutEventLogger
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance is built per case, and caseIndex fixes which branch of invoke runs for every call.
 * The wrapped fragment supplies the binding, view models, adapters, launchers and fragment
 * managers that the branches use. A wrong cast of p1 for the chosen case throws a
 * ClassCastException, so each caller must pass the type its case expects.
 */
class CartActionHandler(
    private val caseIndex: Int,
    private val fragment: CartFragment
) : Function1<Any?, Any?> {

    /**
     * Dispatches on caseIndex and returns Unit in every case but 10. Any index above 16, or a
     * negative one, falls into the error branch at the end, which expects an ApiException or null.
     */
    override fun invoke(p1: Any?): Any? {
        val b1 = fragment
        when (caseIndex) {
            0 -> {
                // The cart is cleared only when the flag is true, category setup is complete and
                // the user is not anonymous. If any of these fails, the method returns early and
                // nothing is launched.
                if (p1 as Boolean) {
                    if (!CategoryProvider.isSetupCompleted()) return Unit
                    val f11 = b1.cartViewModel
                    val f1 = CartSupplier(b1, 5)
                    if (LocalUser.isAnonymous) return Unit
                    // The clearing runs in the view model's scope, so it is cancelled with the
                    // view model. The CartSupplier built with index 5 is passed to clearCart as
                    // its callback.
                    f11.viewModelScope.launch { clearCart { f1() } }
                }
            }
            1 -> {
                val registerLauncher = fragment.registerLauncher
                // A valid session opens the address screen. Otherwise the login screen opens
                // through registerLauncher with from_login_checker true and do_register false, and
                // its result comes back in case 4.
                if (LocalUser.isSessionValid()) {
                    val intent = Intent(fragment.activity, UserAddressActivity::class.java)
                    val launcher = fragment.timeSlotLauncher
                    // The address screen goes through timeSlotLauncher when one exists, so its
                    // result can be received. With no launcher it is started plainly and no result
                    // comes back.
                    if (launcher != null) launcher.launch(intent)
                    else fragment.startActivity(intent)
                } else {
                    val intent = Intent(fragment.requireContext(), LoginRegisterActivity::class.java)
                    intent.putExtra("from_login_checker", true)
                    intent.putExtra("do_register", false)
                    registerLauncher.launch(intent)
                }
            }
            2 -> {
                if (p1 as Boolean) {
                    // A true flag runs ServiceFactory 28 in the view model's scope, while a false
                    // flag only refreshes the adapter state on the fragment.
                    b1.cartViewModel.runInViewModelScope(ServiceFactory<Unit>(28))
                } else {
                    b1.updateAdapterState()
                }
            }
            3 -> {
                val pos = p1 as Int
                // Redraws a single summary row, and p1 must be an adapter position that is valid
                // for the current list.
                b1.getSummaryAdapter().notifyItemChanged(pos)
            }
            4 -> {
                // The login result may be null. In that case neither extra is true, so the
                // "already logged in" branch below runs.
                val resultData = p1 as Intent?
                if (b1.binding != null) {
                    var snackbar: Snackbar? = null
                    // A result with fromForgotPwd true shows the password-reset message. A result
                    // with neither do_register nor fromForgotPwd true shows the "already logged
                    // in" message. A do_register result shows nothing.
                    if (resultData?.getBooleanExtra("fromForgotPwd", false) == true) {
                        val root = (b1.binding!! as FragmentCartBinding).root
                        // Converts 70 dp to pixels with the system display metrics; at density 2.0
                        // this gives 140 px. The value is later used as the snackbar's bottom
                        // margin.
                        val marginPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            70.0f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                        val context = b1.context
                        if (context != null) {
                            // The snackbar text is empty because the visible content comes from
                            // the inflated rounded toast layout added further down.
                            snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val toastBinding = ToastRoundedBinding.inflate(
                                LayoutInflater.from(root.context)
                            )
                            toastBinding.icon.visibility = View.VISIBLE
                            toastBinding.icon.setImageResource(R.drawable.ic_check_white)
                            toastBinding.message.text = context.getText(R.string.pwd_reset_success)
                            toastBinding.revoke.visibility = View.GONE
                            // Wrap-content width makes the snackbar shrink to the toast's size
                            // instead of spanning the screen.
                            if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            // The gravity is set on whichever of the three parent layout types
                            // holds the snackbar. Any other params type is left unchanged, and the
                            // bottom margin is still applied if it supports margins.
                            val margin = when (val layout =
                                snackbar.view.layoutParams) {
                                is FrameLayout.LayoutParams -> layout.apply {
                                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                }
                                is CoordinatorLayout.LayoutParams -> layout.apply {
                                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                }
                                is LinearLayout.LayoutParams -> layout.apply {
                                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                }
                                else -> layout
                            }
                            if (margin is ViewGroup.MarginLayoutParams) {
                                margin.bottomMargin = marginPx
                            }
                            // The params are assigned back so the view picks up the new gravity,
                            // width and margin.
                            snackbar.view.layoutParams = margin
                            val container = toastBinding.rootLayout
                            container.setBackgroundResource(
                                R.drawable.bg_solid_3f454c_r8
                            )
                            // Removing the snackbar's own background and padding leaves only the
                            // toast's rounded background visible.
                            snackbar.view.background = null
                            snackbar.view.setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) {
                                val layout = snackbar.view
                                val frame = if (layout is FrameLayout) layout else null
                                // The toast is inserted at index 0 of the snackbar frame, so it
                                // sits behind the snackbar's existing children.
                                frame?.addView(container, 0)
                            }
                            snackbar.show()
                        }
                        // The observer is registered even when the context was null and no
                        // snackbar was made. In that case the null-safe dismiss does nothing.
                        val lifecycle = b1.lifecycle
                        val shown = snackbar
                        // Dismiss the snackbar together with the fragment
                        lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                shown?.dismiss()
                                // The observer removes itself after its first onDestroy, so each
                                // registration runs only once.
                                lifecycle.removeObserver(this)
                            }
                        })
                    } else if (!(resultData?.getBooleanExtra("do_register", false) == true || resultData?.getBooleanExtra(
                            "fromForgotPwd",
                            false
                        ) == true)
                    ) {
                        // This branch repeats the snackbar setup above with the "already logged
                        // in" text. Here the gravity and margin are set on one params object
                        // through if/else type checks.
                        val root = (b1.binding!! as FragmentCartBinding).root
                        val px = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            70.0f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                        val context = b1.context
                        if (context != null) {
                            snackbar =
                                Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val toastBinding = ToastRoundedBinding.inflate(
                                LayoutInflater.from(root.context)
                            )
                            toastBinding.icon.visibility = View.VISIBLE
                            toastBinding.icon.setImageResource(R.drawable.ic_check_white)
                            toastBinding.message.text = context.getText(R.string.already_logged_in)
                            toastBinding.revoke.visibility = View.GONE
                            if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val params = snackbar.view.layoutParams
                            if (params is FrameLayout.LayoutParams) {
                                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (params is CoordinatorLayout.LayoutParams) {
                                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (params is LinearLayout.LayoutParams) {
                                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (params is ViewGroup.MarginLayoutParams) params.bottomMargin = px
                            snackbar.view.layoutParams = params
                            val container = toastBinding.rootLayout
                            container.setBackgroundResource(
                                R.drawable.bg_solid_3f454c_r8
                            )
                            snackbar.view.background = null
                            snackbar.view.setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) {
                                val layout = snackbar.view
                                val frame = if (layout is FrameLayout) layout else null
                                frame?.addView(container, 0)
                            }
                            snackbar.show()
                        }
                        // As in the branch above, the snackbar is tied to the fragment's
                        // destruction, and the observer unregisters itself after running.
                        val lifecycle = b1.lifecycle
                        val shown = snackbar
                        // Dismiss the snackbar together with the fragment
                        lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                shown?.dismiss()
                                lifecycle.removeObserver(this)
                            }
                        })
                    }
                }
                // The login result is cleared after every pass, including when the binding is null
                // and no snackbar was shown.
                b1.viewModel.setLoginResult(null)
            }
            5 -> {
                if (p1 as Boolean) {
                    val activity = b1.activity
                    // SpinnerDialog's static instance and isShowing flag act as a guard, so only
                    // one spinner is shown at a time. A second true call while one is showing does
                    // nothing, and no spinner is shown while the fragment has no activity.
                    if (activity != null && (SpinnerDialog.instance == null || !SpinnerDialog.isShowing)) {
                        val dialog = SpinnerDialog()
                        SpinnerDialog.instance = dialog
                        dialog.show(activity.supportFragmentManager, SpinnerDialog::class.simpleName)
                        // isShowing is set right after show is requested. A true call arriving
                        // before the dialog is actually added is therefore still blocked.
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // dismissAllowingStateLoss avoids the exception a commit after state save
                        // would throw. The isRemoving check stops a dialog from being
                        // dismissed twice. Both static fields are reset either way.
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            dialog.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        // Clearing the static reference lets the next true call create a new
                        // dialog, and it also stops the dismissed one from being kept.
                        SpinnerDialog.instance = null
                    }
                }
            }
            6 -> {
                val item = p1 as DecorItem
                // The product is passed to the detail screen as its serialized byte string,
                // together with the item's list name and list id.
                val code = item.item.product.toByteString()
                val category = item.item.itemListId
                val name = item.item.itemListName
                val directions =
                    CartToProductDetailDirections(code, name, category)
                b1.findNavController().navigate(directions)
            }
            7 -> {
                val msg = p1 as String
                // Shows a confirm dialog whose title is the message string; no body text is set.
                // It uses the child fragment manager, so the dialog belongs to this fragment.
                val dialog = ConfirmDialog()
                val fm = b1.childFragmentManager
                val args = Bundle()
                args.putString("title", msg)
                dialog.arguments = args
                dialog.show(fm, ConfirmDialog::class.simpleName)
            }
            8 -> {
                val item = p1 as Cat.Product
                // Logs the item selection with the cart's own screen values and the
                // browsing-history list values before navigating. The same list name and id are
                // then passed to the detail screen.
                AnalyticsLogger.logSelectItem(
                    "cart",
                    "カート",
                    item,
                    "cart",
                    "閲覧履歴"
                )
                val data = item.toByteString()
                val request = CartToProductDetailDirections(
                    data,
                    "閲覧履歴",
                    "cart"
                )
                b1.findNavController().navigate(request)
            }
            9 -> {
                val addressInfo = p1 as Addr.IdAddressWithStoreCode?
                if (addressInfo != null) {
                    // A non-null address clears the local cart before the store code is compared.
                    // Choosing the same store again still empties the cart, while a null address
                    // changes nothing.
                    Cart.clearCartLocal()
                    val previousStoreCode =
                        b1.cartViewModel.storeCode
                    // The store code is written only when it is unset or different. With previous
                    // "A" and new "A" nothing is written, while "A" to "B" stores "B".
                    if (previousStoreCode == null
                        || previousStoreCode != addressInfo.storeCode
                    ) {
                        b1.cartViewModel.storeCode =
                            addressInfo.storeCode
                    }
                }
            }
            10 -> {
                val visible = p1 as Boolean
                val b = b1.binding!! as FragmentCartBinding
                // The values 0 and 8 are View.VISIBLE and View.GONE. A true flag hides the
                // recycler view and the placeholder and shows the empty view, while false does the
                // reverse.
                b.recyclerView.visibility = if (!visible) 0 else 8
                b.emptyView.visibility = if (visible) 0 else 8
                b.placeHolderView.visibility = if (visible) 8 else 0
                // Returns the binding instead of Unit, which makes this the only case with a
                // different result.
                return b
            }
            11 -> {
                val url = p1 as String
                val intent = Intent(b1.activity, MaintenanceActivity::class.java)
                intent.putExtra("url", url)
                b1.startActivity(intent)
            }
            12 -> {
                val time = p1 as Long
                // Only a timestamp newer than the stored one triggers a price reload, so repeated
                // or older timestamps are ignored. For example, with 100 stored, 100 is ignored,
                // while 150 stores 150 and reloads.
                if (b1.cartViewModel.latestTimestamp < time) {
                    b1.cartViewModel.latestTimestamp = time
                    val viewModel = b1.cartViewModel
                    val f1 = CartPriceChangeReference2(b1)
                    viewModel.viewModelScope.launch { loadCartPrice(viewModel, f1) }
                }
            }
            13 -> {
                val decorItems = p1 as List<DecorItem>
                // The non-null assertion makes this case throw if the view has already been
                // destroyed.
                b1.binding!!
                if (!UserAddrProvider.isChillingPossible) {
                    // When chilling is not possible, every cart item's chilled quantity is reset
                    // to the "not specified" text before the list is shown.
                    for (item2 in b1.cartViewModel.cartItems as List<DecorItem>) {
                        item2.item.chilledQuantity = getResourceString(R.string.not_specified)
                    }
                }
                b1.getSummaryAdapter().chilledEnabled =
                    UserAddrProvider.isChillingPossible
                // The empty-state adapter is added only if the concatenated adapter does not
                // already contain it, which prevents a duplicate on repeated empty lists. It is
                // removed whenever the list has items.
                if (decorItems.isEmpty()) {
                    if (Collections.unmodifiableList(b1.getListAdapter().adapter.adapters)
                            .contains(b1.emptyAdapterLazy.value).not()
                    ) {
                        b1.getListAdapter().addAdapter(b1.emptyAdapterLazy.value)
                    }
                } else {
                    b1.getListAdapter().removeAdapter(b1.emptyAdapterLazy.value)
                }
                b1.getSummaryAdapter().submitList(decorItems)
                // The adapter and select-all states are refreshed only after the new list has been
                // submitted, so they see the updated items.
                b1.updateAdapterState()
                b1.updateSelectAllState()
            }
            14 -> {
                // A null success flag does nothing, and even the summary state at the end is not
                // posted. A false flag resets the message state, shows the generic error dialog
                // and returns.
                val (success, slotsResponse) = p1 as Pair<Boolean?, Slot.ListDeliveryTimeSlotsOutput?>
                if (success == null) return Unit
                if (!success) {
                    b1.cartViewModel.messageState.postValue(false)
                    com.bumptech.glide.AppHelpers.showErrorDialog(b1.childFragmentManager)
                    return Unit
                }

                val availablePeriod: Slot.DeliveryTimePeriod? =
                    slotsResponse?.deliveryDayPeriodsList?.let { findFirstAvailablePeriodToday(it) }
                if (availablePeriod != null) {
                    val chilledList = Cart.getCartItemMap()
                    // If the cart holds deliverable items past the chilled limit, a dialog
                    // explains the limit and checkout stops. The message receives
                    // orderColdCountBorder minus one; a border of 11 would show 10.
                    val chilledNum = Cart.hasDeliverableItems(chilledList, null)
                    if (chilledNum) {
                        val dialog = ConfirmDialog()
                        val fm = b1.childFragmentManager
                        val args = Bundle()
                        args.putString(
                            "title",
                            getResourceString(R.string.cart_exceeded_products_chilled_limit_title)
                        )
                        args.putString(
                            "message",
                            getFormattedString(
                                R.string.cart_exceeded_products_chilled_limit_msg_x,
                                AppConfigProvider.orderColdCountBorder - 1
                            )
                        )
                        dialog.arguments = args
                        dialog.show(fm, ConfirmDialog::class.simpleName)
                        b1.cartViewModel.messageState.postValue(false)
                    } else {
                        // The grouped total is subtracted before the amount checks. For example, a
                        // total price of 1500 with a grouped total of 1500 gives 0, which leads to
                        // the free-products dialog.
                        val totalAmount = Cart.totalPrice - Cart.groupedTotal
                        if (totalAmount <= 0) {
                            val dialog = ConfirmDialog()
                            val fm = b1.childFragmentManager
                            val args = Bundle()
                            args.putString(
                                "title",
                                b1.getString(R.string.cart_cannot_deliver_only_free_products)
                            )
                            dialog.arguments = args
                            dialog.show(fm, ConfirmDialog::class.simpleName)
                            b1.cartViewModel.messageState.postValue(false)
                        } else {
                            // Amounts above orderMaxAmt stop checkout with a dialog. The limit is
                            // formatted with Japanese grouping, so 100000 shows as "100,000".
                            if (totalAmount > AppConfigProvider.orderMaxAmt) {
                                val dialog = ConfirmDialog()
                                val fm = b1.childFragmentManager
                                val args = Bundle()
                                val localLimitAmount = AppConfigProvider.orderMaxAmt
                                val localLimitAmountString = NumberFormat.getInstance(Locale.JAPAN)
                                    .format(localLimitAmount)
                                    ?: ""
                                args.putString(
                                    "title",
                                    b1.getString(
                                        R.string.cart_purchased_amount_in_one_transaction_is_up_to_x,
                                        localLimitAmountString
                                    )
                                )
                                args.putString(
                                    "message",
                                    b1.getString(R.string.cart_out_of_purchased_amount_message)
                                )
                                dialog.arguments = args
                                dialog.show(fm, ConfirmDialog::class.simpleName)
                                b1.cartViewModel.messageState.postValue(false)
                            } else {
                                val viewModel = b1.cartViewModel
                                val f2 =
                                    CartSupplier(b1, 6)
                                val f3 =
                                    CartSupplier(b1, 7)
                                val f1 = CartPriceChangeReference(b1)
                                // The store is loaded only when an address is selected. With no
                                // address, none of the dialogs above apply and nothing further
                                // happens except the final summary post.
                                val userAddress = UserAddrProvider.selectedIdAddress
                                if (userAddress != null) {
                                    val storeCode = userAddress.storeCode
                                    // The dispatch lambda receives the view model, the two
                                    // CartSuppliers and the price-change reference, and it is
                                    // handed to loadStore as its callback.
                                    val f4 =
                                        CartDispatchLambda(
                                            0,
                                            viewModel,
                                            f2,
                                            f3,
                                            f1
                                        )
                                    CategoryProvider.loadStore(
                                        storeCode,
                                        true,
                                        f4
                                    )
                                }
                            }
                        }
                    }
                } else {
                    b1.cartViewModel.messageState.postValue(false)
                    com.bumptech.glide.AppHelpers.showErrorDialog(
                        b1.childFragmentManager,
                        getResourceString(R.string.no_available_slots_this_address)
                    )
                }
                // Every path with a non-null success flag reaches this post, including the early
                // dialog paths but not the false-flag return. Case 15 later reads the slot
                // response from this pair.
                b1.cartViewModel.summaryState.postValue(Pair(null, slotsResponse))
            }
            15 -> {
                if (p1 as Boolean) {
                    // Any out-of-stock item blocks checkout and shows a dialog asking the user to
                    // remove such items.
                    val stockOutItem = b1.cartViewModel.cartItems.firstOrNull(DecorItem::stockOut)
                    if (stockOutItem != null) {
                        val dialog = ConfirmDialog()
                        val fm = b1.childFragmentManager
                        val args = Bundle()
                        args.putString(
                            "title",
                            b1.getString(R.string.there_are_stock_out_items_in_cart)
                        )
                        args.putString(
                            "message",
                            b1.getString(R.string.remove_stock_out_items_and_order)
                        )
                        dialog.arguments = args
                        dialog.show(fm, ConfirmDialog::class.simpleName)
                    } else {
                        var count = 0
                        // The analytics value is the total price minus the grouped total, and the
                        // tax is the sum of each item's tax amount. For example, items taxed 80
                        // and 20 give a tax of 100.
                        var purchasedAmount = Cart.totalPrice
                        purchasedAmount -= Cart.groupedTotal
                        val purchasedItems =
                            Cart.items as List<Item>?
                        val params = Bundle()
                        params.putString("content_group", "cart")
                        params.putString("screen_name", "カート")
                        params.putString("currency", "JPY")
                        if (purchasedItems != null) {
                            for (item in purchasedItems) {
                                count += item.taxAmount
                            }
                        }
                        params.putInt("tax", count)
                        params.putInt("value", purchasedAmount)
                        params.putParcelableArray(
                            "items",
                            AnalyticsLogger.buildItemBundles(
                                purchasedItems
                            ) as Array<out Parcelable?>
                        )
                        AnalyticsLogger.addDefaultParams(params)
                        AnalyticsLogger.logFirebaseEvent(
                            "begin_checkout",
                            params
                        )
                        // This cast, unlike the earlier nullable one, throws if Cart.items is
                        // null. The event is then logged on the IO dispatcher in the application
                        // scope, so it outlives the fragment.
                        val checkoutItems = Cart.items as List<Item>
                        CategoryAnalytics.appScope.launch(
                            Dispatchers.IO
                        ) { InitiateCheckoutEventLogger(checkoutItems).log() }
                        // The slot response comes from the summary pair that case 14 posts. It is
                        // null if that post has not happened yet.
                        val slotsResponse =
                            b1.cartViewModel.summaryState.value as Pair<*, Slot.ListDeliveryTimeSlotsOutput?>?
                        val availableSlots = slotsResponse?.second
                        val selectedSlotDate = UserAddrProvider.selectedSlot
                        if (selectedSlotDate != null) {
                            // The selected slot is replaced by the matching period from the fresh
                            // response. If there is no match, it stays as it was.
                            val selectedSlot = findMatchingPeriod(
                                availableSlots?.deliveryDayPeriodsList,
                                selectedSlotDate
                            )
                            selectedSlot?.let { s ->
                                UserAddrProvider.selectedSlot = s
                            }
                        }
                        val intent = Intent(b1.activity, CheckoutActivity::class.java)
                        // The slots reach CheckoutActivity as serialized bytes, and the extra is
                        // null when no response was cached.
                        intent.putExtra("slots", availableSlots?.toByteArray())
                        b1.startActivity(intent)
                    }
                    // The error state is reset after every true call, including the out-of-stock
                    // path, but not on a false call.
                    b1.cartViewModel.errorState.postValue(false)
                }
            }
            16 -> {
                val items = p1 as List<Cat.Product>
                if (items.isEmpty()) {
                    b1.selectAllAdapterLazy.value.submitList(emptyList())
                } else {
                    // The adapter receives a one-element list whose only entry is the first ten
                    // products at most. Fifteen products give one sublist of ten, while four give
                    // one sublist of four.
                    b1.selectAllAdapterLazy.value.submitList(
                        listOf(
                            items.subList(
                                0,
                                if (items.size > 10) 10 else items.size
                            )
                        )
                    )
                }
                b1.updateSelectAllState()
            }
            else -> {
                // A null error returns at once without resetting the checkout state.
                val errorResponse = p1 as ApiException?
                    ?: return Unit
                val errorMessage: String = errorResponse.errorMsg
                // An empty message shows no dialog, but the checkout state is still reset to null.
                if (errorMessage.isNotEmpty()) {
                    com.bumptech.glide.AppHelpers.showErrorDialog(
                        b1.childFragmentManager,
                        errorMessage
                    )
                }
                b1.cartViewModel.checkoutState.postValue(null)
            }
        }
        return Unit
    }
}
