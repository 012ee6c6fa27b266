/*
 * Builds the cart screen's list adapters and runs its one-off actions, chosen by `kind`. Kinds 0
 * to 4 return adapters whose clicks go to CartItemClickListener or CartActionHandler on the same
 * fragment. Kind 4 merges the fragment's lazily held adapters into one. Kinds 5 to 10 and the
 * fallback act through the fragment's cartViewModel, dialogs or snackbars and return Unit. Kind 10
 * ends by running a new instance of kind 11 to show the removal notice, and kinds 9 and 11 build
 * the same custom snackbar with different text.
 */
package jp.co.evtalix.app.ui.cart

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentCartBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.CartDecorItemAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartHeaderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartSummaryDelegate
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.RecentViewedAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.launch

/**
 * One class serves as a supplier for every kind, so each invoke builds a fresh object or repeats
 * the side effect. Callers must cast the Any result to the adapter type their kind returns.
 */
class CartSupplier(
    @JvmField val fragment: CartFragment,
    @JvmField val kind: Int,
) : () -> Any {
    /**
     * The return value only matters for kinds 0 to 4. Every other kind, including unknown values,
     * returns Unit after its side effect.
     */
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> {
                // The chilled flag is read once, when the adapter is built, and is copied into it.
                val canSetChilled = UserAddrProvider.isChillingPossible
                val fragment = this.fragment
                val favoriteAdapter = CartDecorItemAdapter().apply {
                    chilledEnabled = canSetChilled
                    primaryAdapter = CartActionHandler(6, fragment)
                    secondaryAdapter = CartActionHandler(7, fragment)
                }
                // The addToFavorite child view of each row is routed to CartItemClickListener kind
                // 3.
                AdapterClickBinder.bind(favoriteAdapter, R.id.addToFavorite, CartItemClickListener(fragment, 3))
                favoriteAdapter
            }

            1 -> {
                // The header's delete-all and frozen-all buttons map to listener kinds 1 and 2.
                CartHeaderAdapter().apply {
                    this.addChildClickListener(R.id.deleteAll, CartItemClickListener(fragment, 1))
                    this.addChildClickListener(R.id.frozenAll, CartItemClickListener(fragment, 2))
                }
            }

            2 -> {
                // The summary's order button maps to listener kind 0.
                CartSummaryDelegate().apply {
                    this.addChildClickListener(R.id.order, CartItemClickListener(fragment, 0))
                }
            }

            3 -> {
                RecentViewedAdapter().apply {
                    this.listener = CartActionHandler(8, fragment)
                }
            }

            4 -> {
                // The summary adapter is passed to the constructor, and the rest are added
                // afterwards. Reading each lazy's value creates that adapter on first access, and
                // the order of the add calls is the order in which they are handed to the merged
                // adapter.
                MergedAdapter(
                    fragment.getSummaryAdapter(),
                    null,
                    ConcatAdapter.Config.DEFAULT
                ).apply {
                    this.addHeader(fragment.headerAdapterLazy.value)
                    this.addAdapter(fragment.footerAdapterLazy.value)
                    this.addAdapter(fragment.decorAdapterLazy.value)
                    this.addAdapter(fragment.selectAllAdapterLazy.value)
                }
            }

            5 -> {
                // Returns Unit without using the call's result.
                fragment.cartViewModel.runInViewModelScope(null)
                Unit
            }

            // The dialog is shown only while the fragment is attached to an activity. If the
            // activity is null, nothing happens.
            6 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val dialog = ConfirmDialog()
                    val bundle = Bundle()
                    bundle.putString(
                        "title",
                        fragment.getString(R.string.cart_have_unpurchasable_products_title)
                    )
                    // Distinct name prefixes of all restricted corporate products
                    val prefixes = UserAddrProvider.activeCorporateControlsByDate
                        ?.flatMap { entry -> entry.value.map { it.productNamePrefix } }
                        ?.toSet()
                        ?.joinToString("", transform = CartPrefixFormatter.INSTANCE)
                    // If activeCorporateControlsByDate is null, prefixes is null and the message
                    // gets an empty string. Example: controls with prefixes A, B, A reduce to the
                    // set {A, B} in first-seen order, and each is passed through
                    // CartPrefixFormatter and joined with no separator.
                    bundle.putString(
                        "message",
                        getFormattedString(
                            R.string.cart_have_conflict_with_corporate_products_error_desc,
                            prefixes ?: ""
                        )
                    )
                    // The arguments are attached before show(), so the dialog has its title and
                    // message when it is created.
                    dialog.arguments = bundle
                    dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                }
                Unit
            }

            // Kind 7 shows the same dialog as kind 6 but with only a title and no message.
            7 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val dialog = ConfirmDialog()
                    val bundle = Bundle()
                    bundle.putString(
                        "title",
                        fragment.getString(R.string.cart_have_unpurchasable_products_title)
                    )
                    dialog.arguments = bundle
                    dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                }
                Unit
            }

            8 -> {
                // messageState is posted before any fetch. postValue hands the value to the main
                // thread, so observers see it later, not during this call.
                fragment.cartViewModel.messageState.postValue(true)
                val viewModel = fragment.cartViewModel
                // The `!!` makes a null selectedStoreCode throw. A blank code skips the fetch, and
                // only messageState is posted.
                val storeCode = UserAddrProvider.selectedStoreCode!!
                if (!storeCode.isBlank()) {
                    // The fetch runs in viewModelScope, so it is cancelled when the view model is
                    // cleared.
                    viewModel.viewModelScope.launch {
                        fetchDeliverySlots(viewModel, storeCode)
                    }
                }
                Unit
            }

            // Shows a short confirmation that chilled shipping applies to all items. The only
            // difference from the fallback branch is the message text, so changes to layout or
            // styling must be made in both branches.
            9 -> {
                val binding = fragment.binding as FragmentCartBinding
                val context = binding.root.context
                val rootView = binding.rootView
                val marginBottom = 63.dpToPx().toInt()
                val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_SHORT)
                val customView = UiHelpers.inflateToast(snackbar, "make(...)", rootView, "inflate(...)")
                UiHelpers.setImageWithVisibility(customView.icon, "icon", 0, R.drawable.ic_check_white)
                customView.message.text = context.getText(R.string.all_product_applied_chilled)
                // 8 is View.GONE, so the revoke control is hidden and takes no space.
                customView.revoke.visibility = 8
                // The width is set to WRAP_CONTENT only when the snackbar view has margin layout
                // params, so the toast hugs its content.
                if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                    (UiHelpers.snackbarLayoutParams(
                        snackbar,
                        "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                    ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                val params = snackbar.view.layoutParams
                // Gravity is set only for these three parent param types. Any other type keeps its
                // own gravity, though it still gets the bottom margin below if it supports
                // margins.
                when (params) {
                    is FrameLayout.LayoutParams -> {
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }

                    is CoordinatorLayout.LayoutParams -> {
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }

                    is LinearLayout.LayoutParams -> {
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }
                }
                if (params is ViewGroup.MarginLayoutParams) {
                    params.bottomMargin = marginBottom
                }
                // Assigning the params back makes the view apply the changed gravity and margin.
                snackbar.view.layoutParams = params
                val rootLayout = customView.rootLayout
                rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                // The default background and padding are cleared, so only the inflated layout's
                // rounded background shows.
                snackbar.view.background = null
                snackbar.view.setPadding(0, 0, 0, 0)
                val snackView = snackbar.view
                // The custom layout is added only when the snackbar view is a FrameLayout. Index 0
                // puts it first among the children.
                if (snackView is FrameLayout) {
                    snackView.addView(rootLayout, 0)
                }
                snackbar.show()
                Unit
            }

            10 -> {
                // The items are logged before the cart is cleared, while Cart.items still holds
                // them.
                AnalyticsLogger.logRemoveFromCart(Cart.items)
                val viewModel = fragment.cartViewModel
                val onCleared = CartSupplier(fragment, 11)
                // Empty the cart locally, then report the removal
                Cart.clearCart()
                Cart.clearRemoteCart()
                viewModel.cartItems = emptyList()
                // Posting an empty list lets observers of loadingState redraw an empty cart. The
                // cartItems assignment above updates the view model's own copy right away.
                viewModel.loadingState.postValue(emptyList())
                // Kind 11 falls to the else branch, which shows the removal-success snackbar.
                onCleared.invoke()
                Unit
            }

            else -> {
                // Kind 11 and any unknown kind land here. This builds the same snackbar as kind 9,
                // but with the item-removed message.
                val binding = fragment.binding as FragmentCartBinding
                val context = binding.root.context
                val rootView = binding.rootView
                val marginBottom = 63.dpToPx().toInt()
                val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_SHORT)
                val customView = UiHelpers.inflateToast(snackbar, "make(...)", rootView, "inflate(...)")
                UiHelpers.setImageWithVisibility(customView.icon, "icon", 0, R.drawable.ic_check_white)
                customView.message.text = context.getText(R.string.cart_item_remove_success)
                customView.revoke.visibility = 8
                if (snackbar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                    (UiHelpers.snackbarLayoutParams(
                        snackbar,
                        "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                    ) as ViewGroup.MarginLayoutParams).apply {
                        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                // Gravity and the 63 dp bottom margin are applied in the same way as in kind 9,
                // then written back to the view.
                val params = snackbar.view.layoutParams
                when (params) {
                    is FrameLayout.LayoutParams -> {
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }

                    is CoordinatorLayout.LayoutParams -> {
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }

                    is LinearLayout.LayoutParams -> {
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }
                }
                if (params is ViewGroup.MarginLayoutParams) {
                    params.bottomMargin = marginBottom
                }
                snackbar.view.layoutParams = params
                val rootLayout = customView.rootLayout
                rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                snackbar.view.background = null
                snackbar.view.setPadding(0, 0, 0, 0)
                val snackView = snackbar.view
                // As in kind 9, the custom layout is attached only when the snackbar view is a
                // FrameLayout.
                if (snackView is FrameLayout) {
                    snackView.addView(rootLayout, 0)
                }
                snackbar.show()
                Unit
            }
        }
    }
}
