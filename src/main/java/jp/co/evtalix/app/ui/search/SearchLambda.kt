/*
 * Dispatches SearchFragment's observer and click callbacks through one Function1. Its caseIndex
 * selects the branch, so each instance handles one kind of event and casts its argument to that
 * case's type. Branches read and write the fragment's binding, adapters and view models. Several
 * use binding!!, so they must run only while the view exists. Case 0 starts a chain: it observes
 * the user address with case 14. On a null error, case 14 sets up categories with case 15, the
 * else branch, and that branch resets paging on a null error.
 */
package jp.co.evtalix.app.ui.search

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.network.error.ApiException
import app.network.error.ErrorCodeException
import jp.co.evtalix.app.ui.recycleview.adapter.ChangeEvent
import jp.co.evtalix.app.ui.recycleview.adapter.LoadEvent
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.ui.home.BadgeAttachListener
import jp.co.evtalix.app.utils.AnalyticsLogger

/**
 * Observer and click callbacks of [SearchFragment]; [caseIndex] picks which one runs.
 */
class SearchLambda(
    val fragment: SearchFragment,
    val `caseIndex`: Int,
) : Function1<Any?, Unit> {
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p0: Any?) {
    when (caseIndex) {
      0 -> {
        // Runs with a returned Intent. A null intent reads both extras as not true, so when a
        // binding exists it falls to the second branch and shows the already-logged-in message.
        val intent = p0 as Intent?
        if (fragment.binding != null) {
          if (intent?.getBooleanExtra("fromForgotPwd", false) == true) {
            val view = fragment.binding!!.root
            // The 70f result from dpToPx, truncated to Int, becomes the snackbar's bottom margin
            // below.
            val paddingPx = UiHelpers.dpToPx(view, "getRoot(...)", 70.0f, "<this>").toInt()
            val context = fragment.context
            val alert: Snackbar?
            if (context != null) {
              // The snackbar is made with empty text; the inflated toast content supplies the icon
              // and message instead.
              alert = Snackbar.make(view, "", Snackbar.LENGTH_SHORT)
              val content = UiHelpers.inflateToast(alert, "make(...)", view, "inflate(...)")
              UiHelpers.setImageWithVisibility(content.icon, "icon", 0, R.drawable.ic_check_white)
              content.message.text = context.getText(R.string.pwd_reset_success)
              // Hides the revoke view (8 is View.GONE). When its params are margin params, the
              // snackbar is widened to wrap its content.
              if (UiHelpers.setVisibilityAndGetLayoutParams(content.revoke, "revoke", 8, alert) is ViewGroup.MarginLayoutParams) {
                (UiHelpers.snackbarLayoutParams(
                  alert,
                  "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
              }
              // FrameLayout, CoordinatorLayout and LinearLayout params each declare their own
              // gravity field, so each type gets its own branch. All three extend
              // MarginLayoutParams, so the bottom margin below applies to any of them.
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
              // Assigning the params back makes the view apply the changed gravity and margin.
              alert.view.layoutParams = layoutParams
              val callbackLayout = content.rootLayout
              UiHelpers.setToastBackground(callbackLayout, R.drawable.bg_solid_3f454c_r8, alert, null)
                .setPadding(0, 0, 0, 0)
              // Index 0 places the toast content first among the snackbar layout's children.
              if (alert.view is FrameLayout) {
                (alert.view as? FrameLayout)?.addView(callbackLayout, 0)
              }
              alert.show()
            } else {
              // Without a context no snackbar is made, and null is passed on to the lifecycle
              // binding.
              alert = null
            }
            val lifecycle = fragment.lifecycle
            UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", alert, lifecycle)
          } else if (!(intent?.getBooleanExtra("do_register", false) == true ||
                intent?.getBooleanExtra("fromForgotPwd", false) == true)
          ) {
            // Reached only when do_register is not true, since a true fromForgotPwd is taken by
            // the branch above. The same snackbar setup repeats with the already-logged-in
            // message.
            val view = fragment.binding!!.root
            val paddingPx = UiHelpers.dpToPx(view, "getRoot(...)", 70.0f, "<this>").toInt()
            val context = fragment.context
            val alert: Snackbar?
            if (context != null) {
              alert = Snackbar.make(view, "", Snackbar.LENGTH_SHORT)
              val content = UiHelpers.inflateToast(alert, "make(...)", view, "inflate(...)")
              UiHelpers.setImageWithVisibility(content.icon, "icon", 0, R.drawable.ic_check_white)
              content.message.text = context.getText(R.string.already_logged_in)
              if (UiHelpers.setVisibilityAndGetLayoutParams(content.revoke, "revoke", 8, alert) is ViewGroup.MarginLayoutParams) {
                (UiHelpers.snackbarLayoutParams(
                  alert,
                  "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
              }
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
              alert.show()
            } else {
              alert = null
            }
            val lifecycle = fragment.lifecycle
            UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", alert, lifecycle)
          }
        }
        // Registered whether or not a binding exists, so the address observation and the chain it
        // starts run on every intent.
        fragment.activityViewModel.observeUserAddr(SearchLambda(fragment, 14))
      }

      1 -> {
        val loading = p0 as Boolean
        if (loading) {
          val fm = fragment.childFragmentManager
          // The static instance and isShowing flag keep a second spinner from opening while one is
          // shown. Both are cleared when loading turns false.
          if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
            SpinnerDialog().also { SpinnerDialog.instance = it }.show(fm, SpinnerDialog::class.simpleName)
            SpinnerDialog.isShowing = true
          }
        } else {
          val dialog = SpinnerDialog.instance
          if (dialog != null) {
            // The dialog is dismissed while shown or pending and not already leaving.
            // dismissAllowingStateLoss avoids the state-loss exception after the state is saved.
            // The statics are cleared either way.
            if (!dialog.isRemoving && dialog.fragmentManager != null) {
              dialog.dismissAllowingStateLoss()
            }
            SpinnerDialog.isShowing = false
            SpinnerDialog.instance = null
          }
        }
      }

      2 -> {
        // When the pair's first value is true, the message goes to the result adapter as an error
        // load event. When it is false, the generic error dialog opens instead.
        val error = p0 as Pair<Boolean, String>?
        error?.let { (hasError, message) ->
          if (hasError) fragment.searchResultAdapter.onEvent(LoadEvent(ErrorCodeException(message)))
          else com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager, null, null, null, 14)
          // Clears loadError after handling; if that null reaches this case, the let skips it.
          fragment.searchViewModel.loadError.postValue(null)
        }
      }

      3 -> {
        val show = p0 as Boolean
        if (show) {
          // Uses binding!!, so a true value after the view is destroyed throws.
          fragment.binding!!.searchEditText.requestFocus()
          fragment.context?.let { context ->
            context.showKeyboard(fragment.binding!!.searchEditText)
          }
        }
      }

      4 -> {
        val state = p0 as Int
        // Screen tracking is skipped while the fragment is paused, but the visible group still
        // changes.
        if (!fragment.paused) {
          fragment.trackSearchScreen()
        }
        fragment.binding!!.apply {
          when (state) {
            SearchViewModel3.VIEW_KEYWORDS -> fragment.showGroup(suggestGroup)
            SearchViewModel3.VIEW_HISTORY -> fragment.showGroup(searchHistoryGroup)
            3 -> fragment.showGroup(associativeWordsSearchResult)
            // The results view also hides the state and detail layouts, which only this branch
            // touches here.
            SearchViewModel3.VIEW_RESULTS -> {
              fragment.showGroup(searchResultGroup)
              stateView.root.visibility = View.GONE
              detailBinding.root.visibility = View.GONE
            }
          }
        }
      }

      5 -> {
        val resId = p0 as Int
        // Adds a new global layout listener on each emission, and only when the binding exists.
        fragment.binding?.searchBarBinding?.let { binding ->
          (binding.badgeView as TextView).viewTreeObserver.addOnGlobalLayoutListener(
            BadgeAttachListener(binding, resId, fragment, 2)
          )
        }
      }

      6 -> {
        val period = p0 as Slot.DeliveryTimePeriod?
        fragment.searchViewModel.updateDeliveryPeriod(period)
        // Runs after the view model holds the new period; a null period is passed through
        // unchanged.
        fragment.updateDeliveryTimeText()
      }

      7 -> {
        // A null state fails at state!!, so the source must emit a Boolean.
        val state = p0 as Boolean?
        fragment.binding!!.searchBarBinding.filter.isSelected = state!!
      }

      8 -> {
        val data = p0 as List<Nothing>?
        fragment.historyAdapter.submitList(data)
      }

      9 -> {
        val data = p0 as List<Nothing>?
        fragment.associativeWordsAdapter.apply {
          // The keyword is set before the list is submitted, so rows bound from this list can use
          // the current query.
          keyword = fragment.searchViewModel.query
        }.submitList(data)
      }

      10 -> {
        val data = p0 as List<Nothing>?
        fragment.productAdapter.apply {
          submitList(data)
        }.let { adapter ->
          val isNoMoreItems = adapter.items.isEmpty()
          // isNoMoreItems is true when the adapter holds no items after the submit. The category
          // adapter's empty state gets the opposite value.
          fragment.updateResultVisibility(isNoMoreItems)
          fragment.categoryAdapter.setEmptyState(!isNoMoreItems)
        }
        fragment.couponAdapter.apply {
          // The coupon adapter always receives exactly one item: pageIndex, or 0 when it is null.
          submitList(listOf(fragment.searchViewModel.pageIndex ?: 0))
        }
        // The event carries whether pageNumber * 100 reaches pageIndex. For example, pageNumber 2
        // and pageIndex 150 give 200 >= 150, which is true. A null pageIndex counts as 0 and is
        // always reached.
        fragment.searchViewModel.let { viewModel ->
          fragment.searchResultAdapter.onEvent(
            ChangeEvent(viewModel.pageNumber * 100 >= (viewModel.pageIndex ?: 0))
          )
        }
        AnalyticsLogger.logViewItemList("search", "\u691c\u7d22\u7d50\u679c", data, "search", "\u691c\u7d22\u7d50\u679c")
      }

      // Cases 11 and 13 both open the filter.
      11 -> fragment.openFilter()

      12 -> {
        val launcher2 = fragment.loginLauncher
        if (LocalUser.isSessionValid()) {
          // A null selectedSlot opens the address list. The result launcher is used when present,
          // otherwise a plain startActivity.
          val atHome = UserAddrProvider.selectedSlot == null
          if (atHome) {
            val toAddressList = Intent(fragment.activity, UserAddressActivity::class.java) as Intent
            fragment.resultLauncher?.launch(toAddressList) ?: fragment.startActivity(toAddressList)
          } else {
            // With a slot selected, refreshing is set to the opposite of the filter's selected
            // state.
            fragment.binding!!.searchBarBinding.filter.isSelected.not().let(fragment.searchViewModel::setRefreshing)
          }
        } else {
          // Without a valid session, the login screen opens through loginLauncher with
          // from_login_checker true and do_register false.
          Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
            putExtra("from_login_checker", true)
            putExtra("do_register", false)
          }.let { intent -> launcher2.launch(intent) }
        }
      }

      13 -> fragment.openFilter()

      14 -> {
        // Only a null error proceeds to category setup, whose callback is case 15.
        val error = p0 as ApiException?
        if (error == null) CategoryProvider.setup(SearchLambda(fragment, 15))
      }

      else -> {
        // Reached for case 15 and any other index. A null value resets paging with false; a
        // non-null one does nothing.
        val errorStr = p0 as ErrorStr?
        if (errorStr == null) fragment.searchViewModel.resetPaging(false)
      }
    }
  }
}
