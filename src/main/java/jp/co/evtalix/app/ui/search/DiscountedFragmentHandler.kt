/*
 * Routes the view-model, adapter and dialog callbacks of a discounted product list screen to a
 * DiscountedFragment, choosing one branch per integer action code. The list, header and paging
 * adapters are refreshed from view-model data, and loading, error, filter-badge and confirmation
 * dialogs are shown. Navigation to sub-categories, product detail, login and address screens also
 * starts here. Branches 9, 14 and 15 run in that order as a chain: a returned intent starts the
 * user-address observer, whose success sets up categories, whose success applies the navigation
 * args and restarts paging.
 */
package jp.co.evtalix.app.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.network.error.ApiException
import app.network.error.ErrorCodeException
import app.ui.binding.FragmentDiscountedBinding
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.countActiveFilters
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.address.CallbackInvoker
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.ui.home.BadgeAttachListener
import jp.co.evtalix.app.ui.recycleview.adapter.CategorySection
import jp.co.evtalix.app.ui.recycleview.adapter.CategorySection as CatGroupItem
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.ui.recycleview.adapter.ChangeEvent
import jp.co.evtalix.app.ui.recycleview.adapter.LoadEvent

/**
 * Dispatches one of the callbacks of [DiscountedFragment], selected by [action].
 */
class DiscountedFragmentHandler(
    val fragment: DiscountedFragment,
    val action: Int
) : Function1<Any?, Any?> {

    /**
     * The argument is cast to the type each branch expects, so an argument of any other type fails
     * with a ClassCastException. Every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Codes 0 and 16 both open the filter, and any code outside 0 through 16 falls to the else
        // branch.
        when (action) {
            0 -> {
                fragment.openFilter()
            }

            1 -> {
                // A true value shows the shared spinner and false dismisses it. The static
                // instance and isShowing flag on SpinnerDialog are shared state, so repeated true
                // calls never stack a second spinner.
                val shouldShow = p1 as Boolean
                if (shouldShow) {
                    val manager = fragment.childFragmentManager
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        SpinnerDialog().also { SpinnerDialog.instance = it }
                            .show(manager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    // With no stored instance, a hide request does nothing. Otherwise the flag and
                    // instance are cleared even when the dialog is already being removed, so the
                    // next show request creates a fresh dialog.
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // Dismissal is only attempted while the dialog is still attached to a
                        // manager and not being removed. The state-loss variant lets it run after
                        // the host has saved its state.
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            dialog.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<Boolean, String?>?
                if (pair != null) {
                    // When isError is true the message is handed to the paging adapter as an error
                    // load state. When it is false a generic error dialog is shown instead.
                    val (isError, message) = pair
                    if (isError) {
                        fragment.concatAdapterWrapper.setLoadState(
                            LoadEvent(ErrorCodeException(message))
                        )
                    } else {
                        com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager, null, null, null, 14)
                    }

                    // Posting null clears the error, so an observer that later receives the
                    // current value gets null, which the null check above skips.
                    fragment.viewModel.let {
                        it.loadError.postValue(null)
                    }
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val data = p1 as List<Cat.Product>?
                fragment.contentAdapterLazy.value.submitList(data)
                // The header's productCount is taken from pageIndex, and a null pageIndex counts
                // as 0.
                fragment.headerAdapterLazy.value.apply {
                    productCount = fragment.viewModel.pageIndex ?: 0
                }
                fragment.headerAdapterLazy.value.notifyDataSetChanged()

                val isEmpty = fragment.contentAdapterLazy.value.items.isEmpty()
                // Three outcomes follow. An empty list with at least one active filter shows
                // stateView, an empty list with no filters shows detailBinding, and a non-empty
                // list hides both.
                if (isEmpty) {
                    val hasFilters = fragment.viewModel.getSearchInput().countActiveFilters() > 0
                    if (hasFilters) {
                        (fragment.binding!! as FragmentDiscountedBinding).stateView.root.isVisible = true
                        (fragment.binding!! as FragmentDiscountedBinding).detailBinding.root.isVisible = false
                    } else {
                        (fragment.binding!! as FragmentDiscountedBinding).stateView.root.isVisible = false
                        (fragment.binding!! as FragmentDiscountedBinding).detailBinding.root.isVisible = true
                    }
                } else {
                    (fragment.binding!! as FragmentDiscountedBinding).stateView.root.isVisible = false
                    (fragment.binding!! as FragmentDiscountedBinding).detailBinding.root.isVisible = false
                }

                fragment.productAdapterLazy.value.apply {
                    // The retry option and the placeholder view are only enabled when the list has
                    // items.
                    showRetry = !isEmpty
                }

                (fragment.binding!! as FragmentDiscountedBinding).placeHolderView.isVisible = !isEmpty
                // Paging counts as finished once pageNumber pages of 100 cover pageIndex. For
                // example, pageNumber 2 and pageIndex 250 give 200 >= 250, which is false, so more
                // pages load. With pageIndex 180 the result is true. A null pageIndex becomes 0,
                // so loading always counts as finished.
                val loadFinish =
                    fragment.viewModel.pageNumber * 100 >= (fragment.viewModel.pageIndex
                        ?: 0)
                fragment.concatAdapterWrapper.setLoadState(
                    ChangeEvent(loadFinish)
                )

                // The title bar title and category name identify the viewed list in the analytics
                // event, which is sent after every list update, including empty ones.
                AnalyticsLogger.logViewItemList(
                    "sale",
                    (fragment.binding!! as FragmentDiscountedBinding).titleBar.title,
                    data,
                    "sale",
                    fragment.getCategoryName()
                )
            }

            4 -> {
                // The title is only applied while the binding exists. A null title with a live
                // binding throws at the non-null assertion.
                val title = p1 as String?
                (fragment.binding as FragmentDiscountedBinding?)?.apply {
                    titleBar.title = title!!
                }
            }

            // The whole category list, which may be null, is wrapped in a single CategorySection,
            // so the header adapter always receives exactly one item.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val data = p1 as List<Cat.Category>?
                fragment.headerAdapterLazy.value.submitList(
                    listOf(CategorySection(data))
                )
            }

            6 -> {
                // The period is stored in the view model before the delivery time text is
                // refreshed.
                val period = p1 as Slot.DeliveryTimePeriod?
                fragment.viewModel.updateDeliveryPeriod(period)
                fragment.updateDeliveryTimeText()
            }

            7 -> {
                // This selected state is read back in the else branch to decide the refresh flag.
                val value = p1 as Boolean
                (fragment.binding!! as FragmentDiscountedBinding).apply {
                    (headerBinding.filterIcon as ImageView).isSelected = value
                }
            }

            8 -> {
                // The count is not applied at once. BadgeAttachListener receives it together with
                // the header binding, and each call registers a new global layout listener on the
                // badge view's tree.
                val count = p1 as Int
                val headerBinding = (fragment.binding!! as FragmentDiscountedBinding).headerBinding
                val viewTreeObserver = (headerBinding.badgeView as TextView).viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(
                    BadgeAttachListener(
                        headerBinding,
                        count,
                        fragment,
                        1
                    )
                )
            }

            9 -> {
                // This branch only shows a snackbar while the binding exists. The address observer
                // at the end is registered regardless.
                val intent = p1 as Intent?
                if ((fragment.binding as FragmentDiscountedBinding?) != null) {
                    // A password reset result shows a success snackbar. A null intent gives false
                    // here but true in the else-if below, so it shows the already-logged-in
                    // snackbar. An intent with do_register set shows neither.
                    if (intent?.getBooleanExtra("fromForgotPwd", false) == true) {
                        val root = (fragment.binding!! as FragmentDiscountedBinding).root
                        // A bottom margin of 70 dp in pixels keeps the snackbar raised above the
                        // bottom edge.
                        val margin = UiHelpers.dpToPx(root, "getRoot(...)", 70f, "<this>").toInt()
                        val context = fragment.context
                        val snackBar: Snackbar?
                        if (context != null) {
                            // The snackbar text is empty because a custom inflated layout supplies
                            // the icon and message.
                            snackBar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val content = UiHelpers.inflateToast(snackBar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(content.icon, "icon", 0, R.drawable.ic_check_white)
                            content.message.text = context.getText(R.string.pwd_reset_success)
                            // Visibility 8 is View.GONE, so the revoke control is hidden. The
                            // width is switched to WRAP_CONTENT only when the layout params allow
                            // margins.
                            if (UiHelpers.setVisibilityAndGetLayoutParams(content.revoke, "revoke", 8, snackBar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackBar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            // Gravity is set for whichever of the three parent layout param types
                            // applies, centring the snackbar at the bottom. Other types keep their
                            // gravity and only receive the margin.
                            val layoutParams = snackBar.view.layoutParams
                            if (layoutParams is FrameLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is LinearLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = margin
                            }
                            snackBar.view.layoutParams = layoutParams
                            // The custom background replaces the default one, and padding is
                            // zeroed so the inflated content fills the snackbar.
                            UiHelpers.setToastBackground(content.root, R.drawable.bg_solid_3f454c_r8, snackBar, null)
                                .setPadding(0, 0, 0, 0)
                            // The custom content is inserted at index 0, so it sits beneath the
                            // snackbar's own children, and this only happens when the snackbar
                            // view is a FrameLayout.
                            if (snackBar.view is FrameLayout) {
                                val view = snackBar.view
                                val group: ViewGroup? = if (view is FrameLayout) view else null
                                group?.addView(content.root, 0)
                            }
                            snackBar.show()
                        } else {
                            // With no context, no snackbar is made and null is passed to the
                            // lifecycle binding.
                            snackBar = null
                        }
                        val lifecycle = fragment.lifecycle
                        // The snackbar, or null, is tied to the fragment lifecycle.
                        UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackBar, lifecycle)
                    } else if (!(intent?.getBooleanExtra("do_register", false) == true || intent?.getBooleanExtra(
                            "fromForgotPwd",
                            false
                        ) == true)
                    ) {
                        // This branch builds the same snackbar as the one above, with only the
                        // message changed.
                        val root = (fragment.binding!! as FragmentDiscountedBinding).root
                        val margin = UiHelpers.dpToPx(root, "getRoot(...)", 70f, "<this>").toInt()
                        val context = fragment.context
                        val snackBar: Snackbar?
                        if (context != null) {
                            snackBar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                            val content = UiHelpers.inflateToast(snackBar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(content.icon, "icon", 0, R.drawable.ic_check_white)
                            content.message.text = context.getText(R.string.already_logged_in)
                            if (UiHelpers.setVisibilityAndGetLayoutParams(content.revoke, "revoke", 8, snackBar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackBar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val layoutParams = snackBar.view.layoutParams
                            if (layoutParams is FrameLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else if (layoutParams is LinearLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = margin
                            }
                            snackBar.view.layoutParams = layoutParams
                            UiHelpers.setToastBackground(content.root, R.drawable.bg_solid_3f454c_r8, snackBar, null)
                                .setPadding(0, 0, 0, 0)
                            if (snackBar.view is FrameLayout) {
                                val view = snackBar.view
                                val group: ViewGroup? = if (view is FrameLayout) view else null
                                group?.addView(content.root, 0)
                            }
                            snackBar.show()
                        } else {
                            snackBar = null
                        }
                        val lifecycle = fragment.lifecycle
                        UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackBar, lifecycle)
                    }
                }
                // Each call registers a user-address observer whose result feeds branch 14.
                fragment.activityViewModel.observeUserAddr { DiscountedFragmentHandler(fragment, 14).invoke(it) }
            }

            10 -> {
                // Only a true value shows a dialog. It explains that nothing could be found, and
                // confirming runs DiscountedFragmentLambda action 1 through CallbackInvoker action
                // 3.
                val isOutside = p1 as Boolean
                if (isOutside) {
                    val activity = fragment.activity
                    val title = getResourceString(R.string.can_not_find_title)
                    val message = getResourceString(R.string.can_not_find_msg)
                    val callback = DiscountedFragmentLambda(fragment, 1)
                    // Without an attached activity the dialog is skipped silently. The title and
                    // message are passed in the arguments bundle under the keys "title" and
                    // "message".
                    if (activity != null) {
                        val dialog = ConfirmDialog()
                        val bundle = Bundle()
                        bundle.putString("title", title)
                        bundle.putString("message", message)
                        dialog.arguments = bundle
                        dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                        dialog.onConfirm = { CallbackInvoker(callback, 3).invoke() }
                    }
                }
            }

            11 -> {
                val childCat = p1 as Cat.Category
                // When a parent category with a code is selected, its code is combined with the
                // incoming ancestor codes. Otherwise the incoming ancestor codes are passed on
                // unchanged.
                val parentCat = fragment.viewModel.selectedCategory
                var ancestor: String? = null
                parentCat?.let {
                    parentCat.code?.let {
                        ancestor = CategoryProvider.buildAncestorCodes(
                            fragment.navArgs.ancestorCodes, it
                        )
                    }
                }

                // Navigation targets the same discounted list with the child category's code, so
                // drilling down stacks another instance of this screen.
                val direction = ActionDiscountedListToDiscountedList(
                    childCat.code, ancestor
                        ?: fragment.navArgs.ancestorCodes
                )
                fragment.findNavController().navigate(direction)
            }

            12 -> {
                // A null product is ignored. Otherwise a select-item event is logged before
                // navigating, and the product travels to the detail screen as serialized bytes.
                val item = p1 as Cat.Product?
                item?.let {
                    AnalyticsLogger.logSelectItem(
                        "sale",
                        (fragment.binding!! as FragmentDiscountedBinding).titleBar.title,
                        it,
                        "sale",
                        fragment.getCategoryName()
                    )

                    val direction =
                        ActionDiscountedListToProductDetail(
                            it.toByteString(), fragment.getCategoryName()
                        )
                    fragment.findNavController().navigate(direction)
                }
            }

            13 -> {
                val item = p1 as Cat.Product?
                val launcher = fragment.loginLauncher
                // With a valid session, a non-null product opens the editing dialog, whose
                // arguments carry the product bytes and the same list identifiers used in
                // analytics. Without a valid session the login screen opens through loginLauncher.
                if (LocalUser.isSessionValid()) {
                    item?.let {
                        ProductEditingDialog().apply {
                            fragment.childFragmentManager.let { fm ->
                                arguments = UiHelpers.emptyBundle(fm, "getChildFragmentManager(...)").apply {
                                    putByteArray("product", it.toByteArray())
                                    putString("screen", (fragment.binding!! as FragmentDiscountedBinding).titleBar.title)
                                    putString("content-group", "sale")
                                    putString("itemListName", fragment.getCategoryName())
                                    putString("itemListId", "sale")
                                }
                                show(fm, ProductEditingDialog::class.simpleName)
                            }
                            // Closing the editing dialog runs DiscountedFragmentLambda action 2.
                            onDismissCallback = { DiscountedFragmentLambda(fragment, 2).invoke() }
                        }
                    }
                } else {
                    val intent = Intent(fragment.requireContext(), LoginRegisterActivity::class.java)
                    intent.putExtra("from_login_checker", true)
                    intent.putExtra("do_register", false)
                    launcher.launch(intent)
                }
            }

            14 -> {
                // Category setup only starts when the address observer reports no exception, and
                // its result is routed to branch 15. Any exception ends the chain here.
                val exception = p1 as ApiException?
                if (exception == null) {
                    CategoryProvider.setup { DiscountedFragmentHandler(fragment, 15).invoke(it) }
                }
            }

            15 -> {
                // On success the navigation args are applied. Paging is reset only when isLoading
                // is explicitly false, so a null loading value also skips the reset.
                val errStr = p1 as ErrorStr?
                if (errStr == null) {
                    fragment.viewModel.applyArgs(fragment.navArgs)
                    if (fragment.viewModel.isLoading.value == false) {
                        fragment.viewModel.resetPaging(false)
                    }
                }
            }

            16 -> {
                fragment.openFilter()
            }

            else -> {
                // The else branch handles any action code outside 0 to 16. Without a valid session
                // it opens login. With a session but no selected delivery slot it opens the
                // address screen, through changeLauncher or, when that is null, a plain
                // startActivity. Otherwise refreshing is set to the opposite of the filter icon's
                // selected state.
                val launcher = fragment.loginLauncher
                if (LocalUser.isSessionValid()) {
                    if (UserAddrProvider.selectedSlot == null) {
                        Intent(fragment.activity, UserAddressActivity::class.java).also {
                            fragment.changeLauncher?.launch(it)
                                ?: fragment.startActivity(it)
                        }
                    } else {
                        val enabled =
                            !((fragment.binding!! as FragmentDiscountedBinding).headerBinding.filterIcon as ImageView).isSelected
                        fragment.viewModel.setRefreshing(enabled)
                    }
                } else {
                    val intent = Intent(fragment.requireContext(), LoginRegisterActivity::class.java)
                    intent.putExtra("from_login_checker", true)
                    intent.putExtra("do_register", false)
                    launcher.launch(intent)
                }
            }
        }
        return Unit
    }


}
