/*
 * Supplies the fragment's lazily built objects and a few actions through one Function0 whose
 * caseIndex selects the branch; the action cases return Unit. Cases 3 to 6 build list adapters and
 * wire their clicks to fragment listeners. The last branch merges the fragment's product, category
 * and coupon adapters, so building it reads those three. Case 2 shows the already-in-cart
 * snackbar.
 */
package jp.co.evtalix.app.ui.search

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.RemoveSnackbarCallback
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.ui.recycleview.adapter.LoadMoreAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SearchHistoryAdapter

/**
 * Lazy initializers and actions of [SearchFragment]; [caseIndex] picks which one runs.
 */
class SearchSupplier(
    val fragment: SearchFragment,
    val `caseIndex`: Int,
) : Function0<Any> {
  public override fun invoke(): Any {
    when (caseIndex) {
      0 -> return SearchSnackbarCallback(fragment)
      1 -> {
        // Resets paging with false, then returns Unit because every branch must return a value.
        fragment.searchViewModel.resetPaging(false)
        return Unit
      }

      2 -> {
        fragment.binding?.apply {
          // Builds a bottom-centred toast snackbar with a cart icon and message. The 70f dpToPx
          // result becomes its bottom margin, as in the search callbacks.
          val paddingPx = UiHelpers.dpToPx(root, "getRoot(...)", 70.0f, "<this>").toInt()
          val callback = fragment.suggestAdapter
          val context = fragment.context
          var alert: Snackbar? = null
          if (context != null) {
            alert = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
            val content = UiHelpers.inflateToast(alert, "make(...)", root, "inflate(...)")
            UiHelpers.setImageWithVisibility(content.icon, "icon", 0, R.drawable.ic_cart_white)
            content.message.text = context.getText(R.string.already_added_to_cart)
            // Hides the revoke view (8 is View.GONE). When its params are margin params, the
            // snackbar is widened to wrap its content.
            if (UiHelpers.setVisibilityAndGetLayoutParams(content.revoke, "revoke", 8, alert) is ViewGroup.MarginLayoutParams) {
              (UiHelpers.snackbarLayoutParams(
                alert,
                "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
              ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Gravity is set per params type because each class declares its own field. The bottom
            // margin covers all three because they extend MarginLayoutParams.
            val layoutParams = alert.view.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
              layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (layoutParams is CoordinatorLayout.LayoutParams) {
              layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if (layoutParams is LinearLayout.LayoutParams) {
              layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            if (layoutParams is ViewGroup.MarginLayoutParams) {
              layoutParams.bottomMargin = paddingPx
            }
            alert.view.layoutParams = layoutParams
            val callbackLayout = content.rootLayout
            UiHelpers.setToastBackground(callbackLayout, R.drawable.bg_solid_3f454c_r8, alert, null)
              .setPadding(0, 0, 0, 0)
            if (alert.view is FrameLayout) {
              (alert.view as? FrameLayout)?.addView(callbackLayout, 0)
            }
            // When suggestAdapter exists, it is added as a snackbar callback. It is also handed to
            // runWhenStopped inside a RemoveSnackbarCallback together with the snackbar.
            if (callback != null) {
              alert.addCallback(callback)
            }
            alert.show()
          }
          if (callback != null) {
            fragment.lifecycle.runWhenStopped(RemoveSnackbarCallback(alert, callback))
          }
          val lifecycle = fragment.lifecycle
          UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", alert, lifecycle)
        }
        return Unit
      }

      // Cases 3 and 4 build identical history adapters, each routing item clicks to
      // keywordClickListener.
      3 -> return SearchHistoryAdapter(true, true).apply {
        AdapterClickBinder.bindItemClick(this, fragment.keywordClickListener)
      }

      4 -> return SearchHistoryAdapter(true, true).apply {
        AdapterClickBinder.bindItemClick(this, fragment.keywordClickListener)
      }

      // Item clicks go to SearchResultHandler case 2, and the cart and favourite buttons go to
      // SearchItemClickListener2 cases 0 and 1. The empty state starts as true.
      5 -> return ProductAdapter(0).apply {
        AdapterClickBinder.bindItemClick(this, SearchResultHandler(fragment, 2))
        AdapterClickBinder.bindChildClick(this, R.id.addToCart, SearchItemClickListener2(fragment, 0))
        setEmptyState(true)
        AdapterClickBinder.bindChildClick(this, R.id.addToFavorite, SearchItemClickListener2(fragment, 1))
      }

      6 -> return LoadMoreAdapter(true).apply {
        // The load-more adapter's retry action is built from this fragment with 25.
        retryAction = com.bumptech.glide.MultiRoleHolder(fragment, 25)
      }

      else -> {
        // Uses the default ConcatAdapter config. The coupon adapter is added after the two
        // adapters passed to the constructor.
        val config = ConcatAdapter.Config.DEFAULT
        return MergedAdapter(fragment.productAdapter, fragment.categoryAdapter, config)
          .apply { addAdapter(fragment.couponAdapter) }
      }
    }
  }
}
