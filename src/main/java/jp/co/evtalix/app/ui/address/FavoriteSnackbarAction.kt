/*
 * Packs two unrelated callbacks into one callable, chosen by a private classId that only the
 * public constructors set; receiver and state are untyped and are cast back in invoke according to
 * that id. With id 0 it either reloads the user's addresses on the IO dispatcher, or posts
 * save-finished and selection flags to the view model. With id 1 it resolves the current product
 * and shows a custom rounded snackbar above the bottom of the product page, logging a wishlist
 * event on add. It then refreshes the favourite icon. The add and remove branches build the
 * snackbar the same way and differ only in icon, width, side margins and an undo button.
 */
package jp.co.evtalix.app.ui.address

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.ProductDetailClickListener
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.ClickAndDismissListener
import jp.co.evtalix.app.ktx.DismissWhenShown
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.product.ProductDetailFragment
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.ProductDetailBinding
import app.ui.binding.ToastRoundedBinding as SnackbarSuccessWithoutAdBinding
import app.ui.binding.ToastRoundedBinding

/**
 * Shared callback: id 0 runs after an address update, id 1 after a favourite toggle on the product page.
 */
class FavoriteSnackbarAction private constructor(
    private val classId: Int,
    private val isAdded: Boolean,
    private val receiver: Any,
    private val state: Any
) : () -> Unit {

    /**
     * Gives classId 0, with the scope as receiver and the view model as state; refreshAddressList
     * is stored in the isAdded field.
     */
    constructor(viewModel: AddAddressViewModel, scope: CoroutineScope, refreshAddressList: Boolean) :
        this(0, refreshAddressList, scope, viewModel)

    /**
     * Gives classId 1, with the fragment as receiver and the page binding as state.
     */
    constructor(fragment: ProductDetailFragment, isAdded: Boolean, binding: ProductDetailBinding) :
        this(1, isAdded, fragment, binding)

    override fun invoke() {
        // Every classId other than 0 takes the product branch; the constructors only produce 0 and
        // 1.
        when (classId) {
            0 -> {
                val viewModel = state as AddAddressViewModel
                if (isAdded) {
                    // Reload the address list in the background
                    (receiver as CoroutineScope).launch(Dispatchers.IO) {
                        UserAddrProvider.loadAddresses(
                            AddressCallback(viewModel, 12),
                            AddressCallback(viewModel, 13)
                        )
                    }
                } else {
                    // postValue is used, so this branch can run off the main thread. The save flag
                    // is cleared and a selection is signalled without reloading the list.
                    viewModel.addressSaveResult.postValue(false)
                    viewModel.addressSelected.postValue(true)
                }
            }
            else -> {
                val fragment = receiver as ProductDetailFragment
                // Prefers the product inside the loaded detail and falls back to the view model's
                // own product. If both are null, nothing is shown, logged or updated.
                val value = fragment.productViewModel.productDetail.value as Cat.ProductDetail?
                val product = value?.product ?: fragment.productViewModel.product
                if (product != null) {
                    val binding = state as ProductDetailBinding
                    if (isAdded) {
                        // Missing navigation arguments are logged as empty strings rather than
                        // skipped.
                        val categoryId = fragment.navArgs.itemListId ?: ""
                        val categoryName = fragment.navArgs.itemListName ?: ""
                        AnalyticsLogger.logAddToWishlist("product_details_page", "商品詳細", product, categoryId, categoryName)
                        // A null fragment binding skips the snackbar entirely, but the favourite
                        // icon is still updated afterwards.
                        if (fragment.binding != null) {
                            val root = binding.root
                            // 70 dp converted to pixels, used as the bottom margin that lifts the
                            // snackbar off the screen edge.
                            val yOffset = 70f.dpToPx().toInt()
                            val context = fragment.context
                            var snackbar: Snackbar? = null
                            // Without a context, no snackbar is built and null is handed to
                            // bindSnackbarLifecycle.
                            if (context != null) {
                                // The text stays empty because the custom layout supplies the
                                // message; -1 is Snackbar.LENGTH_SHORT.
                                val bar = Snackbar.make(root, "", -1)
                                val customView = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                                // 0 is View.VISIBLE and 8 is View.GONE: the heart icon shows and
                                // the undo button is hidden.
                                customView.icon.visibility = 0
                                customView.icon.setImageResource(R.drawable.ic_heart_white)
                                customView.message.text = context.getText(R.string.already_added_to_favorite)
                                customView.revoke.visibility = 8
                                // Width -2 is WRAP_CONTENT, so the added-to-favourites bar is only
                                // as wide as its content.
                                if (bar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                    (bar.view.layoutParams as ViewGroup.MarginLayoutParams).width = -2
                                }
                                val layoutParams = bar.view.layoutParams
                                // 81 is Gravity.BOTTOM (80) combined with CENTER_HORIZONTAL (1).
                                // It is set for whichever of the three parent layout types the
                                // snackbar's params belong to.
                                when (layoutParams) {
                                    is FrameLayout.LayoutParams -> layoutParams.gravity = 81
                                    is CoordinatorLayout.LayoutParams -> layoutParams.gravity = 81
                                    is LinearLayout.LayoutParams -> layoutParams.gravity = 81
                                }
                                if (layoutParams is ViewGroup.MarginLayoutParams) {
                                    layoutParams.bottomMargin = yOffset
                                }
                                // The params object is assigned back so the gravity and margin
                                // changes are applied to the view.
                                bar.view.layoutParams = layoutParams
                                val contentLayout = customView.root
                                contentLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                // The stock background and padding are cleared so that only the
                                // rounded custom layout shows. The layout is inserted at index 0,
                                // beneath the snackbar's own children.
                                bar.view.background = null
                                bar.view.setPadding(0, 0, 0, 0)
                                (bar.view as? FrameLayout)?.addView(contentLayout, 0)
                                bar.show()
                                snackbar = bar
                            }
                            val lifecycle = fragment.lifecycle
                            // Passes the snackbar, which may be null, together with the fragment's
                            // lifecycle to UiHelpers.bindSnackbarLifecycle.
                            UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
                        }
                        fragment.updateFavoriteIcon(product.code)
                    } else {
                        if (fragment.binding != null) {
                            val root = binding.root
                            val yOffset = 70f.dpToPx().toInt()
                            // Undo action for the removal
                            val undoListener = ProductDetailClickListener(11, fragment, product)
                            val context = fragment.context
                            var snackbar: Snackbar? = null
                            if (context != null) {
                                val bar = Snackbar.make(root, "", -1)
                                val customView = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                                customView.icon.visibility = 8
                                customView.message.text = context.getText(R.string.favorite_removed)
                                val revokeListener = ClickAndDismissListener(undoListener, bar)
                                val revoke = customView.revoke
                                revoke.visibility = 0
                                revoke.setOnClickListener(revokeListener)
                                // Schedules DismissWhenShown for this bar on the main thread, 2000
                                // ms after it is built.
                                Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(bar), 2000L)
                                if (bar.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                    val marginLayoutParams = bar.view.layoutParams as ViewGroup.MarginLayoutParams
                                    // Width -1 is MATCH_PARENT with 16 dp side margins, so the
                                    // removal bar spans the screen minus the margins, unlike the
                                    // wrap-content add bar.
                                    marginLayoutParams.width = -1
                                    marginLayoutParams.leftMargin = 16.dpToPx().toInt()
                                    marginLayoutParams.rightMargin = 16.dpToPx().toInt()
                                }
                                val layoutParams = bar.view.layoutParams
                                when (layoutParams) {
                                    is FrameLayout.LayoutParams -> layoutParams.gravity = 81
                                    is CoordinatorLayout.LayoutParams -> layoutParams.gravity = 81
                                    is LinearLayout.LayoutParams -> layoutParams.gravity = 81
                                }
                                if (layoutParams is ViewGroup.MarginLayoutParams) {
                                    layoutParams.bottomMargin = yOffset
                                }
                                bar.view.layoutParams = layoutParams
                                val contentLayout = customView.root
                                contentLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                bar.view.background = null
                                bar.view.setPadding(0, 0, 0, 0)
                                (bar.view as? FrameLayout)?.addView(contentLayout, 0)
                                bar.show()
                                snackbar = bar
                            }
                            val lifecycle = fragment.lifecycle
                            UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
                        }
                        // As in the add branch, the icon is refreshed whether or not a snackbar
                        // was shown.
                        fragment.updateFavoriteIcon(product.code)
                    }
                }
            }
        }
    }
}
