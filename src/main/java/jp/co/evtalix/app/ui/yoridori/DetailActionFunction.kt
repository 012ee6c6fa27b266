/*
 * Runs one of several actions on a YoridoriDetailFragment, picked by kind, as a zero-argument
 * function that can be passed around as a callback. Kind 0 looks up the fragment's home-delivery
 * entry among the valid ones. It then either loads that entry into the view model or shows a
 * not-found dialog. Kind 1 restarts MainActivity in a fresh task, and kind 2 builds and returns
 * the product list adapter with its click handlers wired. Any other kind shows the customized
 * "already added to cart" snackbar. Only kind 2 returns something other than Unit.
 */
package jp.co.evtalix.app.ui.yoridori

import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.binding.FragmentYoridoriDetailBinding
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isHomeDeliveryValidNow
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.ui.address.CallbackInvoker
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter

class DetailActionFunction(
    val fragment: YoridoriDetailFragment, val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                var hOME_DELIVERYs: MMT.HomeDeliveryMMT? = null
                val validMmts = MMTMgr.validMMTs
                if (validMmts != null) {
                    // Keeps only entries that list the user's selected area code and that
                    // isHomeDeliveryValidNow accepts; when validMMTs is null the lookup is skipped
                    // and the not-found dialog follows.
                    val inArea = validMmts.homeDeliveryMmtsList.filter { dMMT ->
                        dMMT.areasList.contains(UserAddrProvider.selectedAreaCode) && dMMT.isHomeDeliveryValidNow()
                    }
                    // toSet drops entries equal to an earlier one but keeps first-seen order, so
                    // both filters below still follow the source order.
                    val ordered = inArea.toSet()
                    val multiProduct = ordered.filter { it.productsCount > 1 }
                    // Entries with productsCount of 0 or below land in neither list and are never
                    // matched. Example: if a 3-product and a 1-product entry share the view
                    // model's managementNo, the 1-product one wins.
                    val singleProduct = ordered.filter { it.productsCount == 1 }
                    // Single-product entries are searched before multi-product ones
                    hOME_DELIVERYs = (singleProduct + multiProduct)
                        .firstOrNull { dMMT -> dMMT.managementNo == viewModel.homeDelivery.managementNo }
                }

                if (hOME_DELIVERYs == null) {
                    val activity = fragment.activity
                    val title = getResourceString(R.string.can_not_find_title)
                    val msg = getResourceString(R.string.can_not_find_msg)
                    // Built here but passed on only from the dialog's confirm handler; kind 1
                    // restarts MainActivity.
                    val backToMain = DetailActionFunction(fragment, 1)
                    // Without an attached activity nothing is shown and nothing is loaded.
                    if (activity != null) {
                        val dialog = ConfirmDialog()
                        dialog.arguments = Bundle().apply {
                            putString("title", title)
                            putString("message", msg)
                        }
                        dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                        dialog.onConfirm = { CallbackInvoker(backToMain, 3).invoke() }
                    }
                } else {
                    fragment.viewModel.loadHomeDelivery(hOME_DELIVERYs)
                }
            }

            1 -> {
                fragment.activity?.run {
                    startActivity(Intent(this, MainActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TASK empties the existing task, so MainActivity
                        // starts alone; finish() then ends the current activity as well.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                    overridePendingTransition(R.anim.slide_in_left_soon, R.anim.slide_out_right_soon)
                    finish()
                }
            }

            2 -> {
                // Returned instead of Unit so the caller can attach it; addToCart and
                // addToFavorite taps go to DetailItemClickListener kinds 0 and 1.
                return ProductAdapter(0).apply {
                    AdapterClickBinder.bindOnClickEventHandler(this, CartEventHandler(this@DetailActionFunction.fragment, 20))
                    AdapterClickBinder.bindOnItemClick(this, R.id.addToCart, DetailItemClickListener(this@DetailActionFunction.fragment, 0))
                    AdapterClickBinder.bindOnItemClick(this, R.id.addToFavorite, DetailItemClickListener(this@DetailActionFunction.fragment, 1))
                }
            }

            else -> {
                // binding!! throws when the fragment's view binding is null, so this branch must
                // run while the view exists.
                val cart_bt = fragment.binding!! as FragmentYoridoriDetailBinding
                val root = cart_bt.rootLayout
                // bottom margin
                val navBarHeight = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70.0f, "<this>").toInt()
                val context = fragment.context
                var mSnackbar: Snackbar? = null
                // With no context no snackbar is built, mSnackbar stays null and the lifecycle
                // binding at the end is skipped.
                if (context != null) {
                    val snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                    mSnackbar = snackbar
                    // Customized Snackbar
                    val mSnackInflated = UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                    UiHelpers.setImageWithVisibility(mSnackInflated.icon, "icon", 0, R.drawable.ic_cart_white)
                    mSnackInflated.message.text = context.getText(R.string.already_added_to_cart)
                    // The snackbar's width becomes wrap content only when the helper hands back
                    // margin layout params.
                    if (UiHelpers.setVisibilityAndGetLayoutParams(mSnackInflated.revoke, "revoke", 8, snackbar) is ViewGroup.MarginLayoutParams) {
                        (UiHelpers.snackbarLayoutParams(
                            snackbar,
                            "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                        ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    val layoutParams = snackbar.view.layoutParams
                    // Each of these three param classes declares its own gravity field, so each
                    // needs its own branch; any other type keeps its default gravity.
                    when (layoutParams) {
                        is FrameLayout.LayoutParams ->
                            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        is CoordinatorLayout.LayoutParams ->
                            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        is LinearLayout.LayoutParams ->
                            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    }
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = navBarHeight // bottom margin
                    }
                    snackbar.view.layoutParams = layoutParams
                    val rootLayout: ConstraintLayout = mSnackInflated.rootLayout
                    UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                    // The custom layout goes in at index 0, beneath the snackbar's own children,
                    // and only when the snackbar view is a FrameLayout.
                    if (snackbar.view is FrameLayout) {
                        (snackbar.view as? FrameLayout)?.addView(rootLayout, 0)
                    }
                    snackbar.show()
                }
                val lifecycle = fragment.lifecycle
                mSnackbar?.let { UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", it, lifecycle) }
            }
        }
        return Unit
    }
}
