/*
 * Bundles several callbacks for the discounted-products screen into one Function0, choosing the
 * behaviour by the caseId fixed at construction. Cases 0 to 2 act on the held fragment and return
 * Unit: they reset paging, restart the main activity, and show a cart snackbar. Cases 3 to 5 build
 * the list adapters and route their clicks to DiscountedFragmentHandler with its own case numbers.
 * Any other caseId yields a DiscountedSnackbarCallback. The return type is Any? because each case
 * produces a different kind of value.
 */
package jp.co.evtalix.app.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FragmentDiscountedBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ui.recycleview.adapter.HeadCategoriesAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LoadMoreAdapter

class DiscountedFragmentLambda(private val fragment: DiscountedFragment, private val caseId: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            // Paging is reset only when isLoading is exactly false; true or null both skip the
            // reset.
            if (fragment.viewModel.isLoading.value == false) {
                fragment.viewModel.resetPaging(false)
            }
            Unit
        }
        1 -> {
            val activity: Activity? = fragment.activity
            val intent = Intent(activity, MainActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK discards the existing task so that MainActivity
            // starts as the only activity in a fresh one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity?.apply {
                startActivity(intent)
                // The transition override comes right after startActivity so the slide animations
                // replace the default one for this switch.
                overridePendingTransition(R.anim.slide_in_left_soon, R.anim.slide_out_right_soon)
                finish()
            }
            Unit
        }
        2 -> {
            val root = (fragment.binding!! as FragmentDiscountedBinding).rootView
            // A 70 dp bottom offset is converted to whole pixels once, before the snackbar is
            // built.
            val bottomMargin = UiHelpers.dpToPx(root, "getRoot(...)", 70f, "<this>").toInt()
            val context: Context? = fragment.context
            var layout: FrameLayout? = null
            var snackbar: Snackbar? = null
            // Without a context no snackbar is built, and snackbar stays null when it is passed on
            // below.
            if (context != null) {
                snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                val v: ToastRoundedBinding =
                    UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                UiHelpers.setImageWithVisibility(v.icon, "icon", View.VISIBLE, R.drawable.ic_cart_white)
                v.message.text = context.getText(R.string.already_added_to_cart)
                // The revoke control is hidden; when the snackbar's layout params support margins,
                // its width is set to wrap content so it fits the toast.
                if (UiHelpers.setVisibilityAndGetLayoutParams(v.revoke, "revoke", View.GONE, snackbar)
                        is ViewGroup.MarginLayoutParams) {
                    (UiHelpers.snackbarLayoutParams(snackbar,
                        "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                        as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // Pin the snackbar to the bottom center, above the bottom area
                val layoutParams = snackbar.view.layoutParams
                // Gravity is declared on each layout-params subclass rather than on the base type,
                // so each parent type is handled separately; any other type keeps its default
                // placement.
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
                val contentRoot = v.rootLayout
                UiHelpers.setToastBackground(contentRoot, R.drawable.bg_solid_3f454c_r8, snackbar, null)
                    .setPadding(0, 0, 0, 0)
                if (snackbar.view is FrameLayout) {
                    val view = snackbar.view
                    if (view is FrameLayout) {
                        layout = view
                    }
                    // Index 0 places the custom toast content first among the snackbar view's
                    // children.
                    layout?.addView(contentRoot, 0)
                }
                snackbar.show()
            }
            val lifecycle = fragment.lifecycle
            UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
            Unit
        }
        3 -> HeadCategoriesAdapter().apply {
            onItemClick = DiscountedFragmentHandler(fragment, 11)
        }
        4 -> ProductListAdapter().apply {
            banners = emptyList()
            productClickListener = DiscountedFragmentHandler(fragment, 12)
            addToCartListener = DiscountedFragmentHandler(fragment, 13)
        }
        5 -> LoadMoreAdapter(true)
        else -> DiscountedSnackbarCallback(fragment = fragment)
    }
}
