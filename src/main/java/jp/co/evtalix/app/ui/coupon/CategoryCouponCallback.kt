/*
 * Turns one callback shape, a function taking an optional value, into behaviours picked by the
 * kind fixed at construction. Kind 0 treats the value as a product code and navigates to it. Kind
 * 1 ignores the value and reloads the category's coupons. Kind 2 replaces the adapter's acquired
 * coupons with the given list. Any other kind handles a login result: it may show a custom rounded
 * snackbar over the fragment's root, chosen by extras on the returned Intent, and then asks the
 * view model to observe the user address with null.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.proto.Coup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryCouponCallback(private val fragment: CategoryCouponListFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> { // product code selected
                // The cast throws ClassCastException when a kind 0 callback receives anything but
                // a String.
                val prodCode = p0 as String
                // Runs on the main dispatcher in the fragment's lifecycleScope, so the navigation
                // is cancelled if the fragment is destroyed before it runs.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    CategoryCouponProductNavigation.navigate(prodCode, fragment)
                }
            }
            1 -> {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    CategoryCouponLoader.load(fragment)
                }
            }
            2 -> { // coupon list update
                // Unchecked cast: only the ArrayList type is checked at runtime, so a list holding
                // other elements fails later, where an element is read as a coupon.
                @Suppress("UNCHECKED_CAST")
                fragment.couponAdapter.acquiredCoupons = p0 as ArrayList<Coup.Coupon>
                fragment.couponAdapter.notifyDataSetChanged()
            }
            else -> { // login result
                // A safe cast, so a null or non-Intent value leaves intent null; then the first
                // check below is false and the second is true, so the already-logged-in snackbar
                // is shown.
                val intent = p0 as? Intent
                // Without a view binding no snackbar is built, but observeUserAddr below still
                // runs.
                fragment.binding?.let { b ->
                    if (intent?.getBooleanExtra("fromForgotPwd", false) == true) {
                        // Reached when fromForgotPwd is true; shows the password-reset success
                        // message.
                        val root = b.root
                        // Bottom margin for the snackbar, from a size of 70 converted by the
                        // helper and truncated to Int.
                        val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70.0F, "<this>").toInt()
                        val context = fragment.context
                        val snackbar: Snackbar?
                        if (context != null) {
                            // The snackbar's own text is empty because the visible message goes
                            // into the inflated ToastRoundedBinding.
                            snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val snackbarBinding: ToastRoundedBinding =
                                UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(snackbarBinding.icon, "icon", 0, R.drawable.ic_check_white)
                            snackbarBinding.message.text = context.getText(R.string.pwd_reset_success)
                            // When the helper returns margin layout params, the snackbar's params
                            // are widened to WRAP_CONTENT so it sizes to its content.
                            if (UiHelpers.setVisibilityAndGetLayoutParams(snackbarBinding.revoke, "revoke", 8, snackbar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackbar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val layoutParams = snackbar.view.layoutParams
                            // Gravity is set per concrete LayoutParams class, since the snackbar's
                            // parent decides which class it has; any other class keeps its
                            // gravity.
                            if (layoutParams is FrameLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is LinearLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMargin
                            }
                            // Reassigning the params, not only mutating them, makes the view
                            // request a layout with the new gravity and margin.
                            snackbar.view.layoutParams = layoutParams
                            val container = snackbarBinding.rootLayout
                            UiHelpers.setToastBackground(container, R.drawable.bg_solid_3f454c_r8, snackbar, null)
                                .setPadding(0, 0, 0, 0)
                            // The custom layout is added only when the snackbar view is a
                            // FrameLayout; index 0 puts it first, beneath the existing children.
                            if (snackbar.view is FrameLayout) {
                                val snackbarView = snackbar.view
                                val group: ViewGroup? = if (snackbarView is FrameLayout) snackbarView else null
                                group?.addView(container, 0)
                            }
                            snackbar.show()
                        } else {
                            snackbar = null
                        }
                        val lifecycle = fragment.lifecycle
                        // Only a shown snackbar is tied to the fragment lifecycle; with no context
                        // nothing was shown and this is skipped.
                        snackbar?.let { UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", it, lifecycle) }
                    } else if (!(intent?.getBooleanExtra("do_register", false) == true ||
                                intent?.getBooleanExtra("fromForgotPwd", false) == true)
                    ) {
                        // Reached when neither extra is true, for example do_register false or no
                        // extras; an Intent with do_register true shows nothing. Shows the
                        // already-logged-in message.
                        val root = b.root
                        val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70.0F, "<this>").toInt()
                        val context = fragment.context
                        val snackbar: Snackbar?
                        if (context != null) {
                            snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val snackbarBinding: ToastRoundedBinding =
                                UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(snackbarBinding.icon, "icon", 0, R.drawable.ic_check_white)
                            snackbarBinding.message.text = context.getText(R.string.already_logged_in)
                            if (UiHelpers.setVisibilityAndGetLayoutParams(snackbarBinding.revoke, "revoke", 8, snackbar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackbar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val layoutParams = snackbar.view.layoutParams
                            if (layoutParams is FrameLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is LinearLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMargin
                            }
                            snackbar.view.layoutParams = layoutParams
                            val container = snackbarBinding.rootLayout
                            UiHelpers.setToastBackground(container, R.drawable.bg_solid_3f454c_r8, snackbar, null)
                                .setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) {
                                val snackbarView = snackbar.view
                                val group: ViewGroup? = if (snackbarView is FrameLayout) snackbarView else null
                                group?.addView(container, 0)
                            }
                            snackbar.show()
                        } else {
                            snackbar = null
                        }
                        val lifecycle = fragment.lifecycle
                        snackbar?.let { UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", it, lifecycle) }
                    }
                }
                fragment.viewModel.observeUserAddr(null)
            }
        }
    }
}
