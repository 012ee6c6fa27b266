/*
 * Dispatches the click and result callbacks of the mine screen. One handler class carries an
 * integer case id, fixed when it is built, that decides what invoke does with its single argument.
 * The cases navigate through the fragment's NavController, launch the login or address activities,
 * fill the announcement list, and show custom logout and login snackbars. Some cases build further
 * handlers: the logout dialog's confirm runs case 14 with true, and the announcement adapter gets
 * a case-16 handler so that tapping a notice opens it. The argument's type depends on the case,
 * and any id not listed falls through to the open-source list route.
 */
package jp.co.evtalix.app.ui.mine

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import app.network.error.ApiConfig
import app.ui.binding.FragmentMineBinding
import jp.co.evtalix.app.MineToProductsListDirections
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.DismissIfShown
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.AnnouncementAdapter

/**
 * Implements Function1 so an instance can be passed anywhere a (Any?) -> Unit callback is
 * expected. The fragment supplies views, view models, launchers and navigation. caseId never
 * changes for an instance, so a caller needs one handler per action.
 */
class MineClickHandler(
    val fragment: MineFragment,
    val caseId: Int
) : Function1<Any?, Unit> {

    /**
     * Cases that only navigate or launch ignore p1. Cases 11 to 16 cast it, so each handler must
     * be invoked with the type its case expects (Boolean for 14, List of announcements for 13,
     * Intent or null for 15); a mismatched type makes the cast throw.
     */
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // The logout confirmation has both a cancel and a positive button. Only a confirm
                // reaches case 14, which does the actual logout; cancelling leaves the session
                // untouched.
                val dialog = ConfirmDialog()
                val childFragmentManager = fragment.childFragmentManager
                val bundle = UiHelpers.emptyBundle(childFragmentManager, "getChildFragmentManager(...)")
                bundle.putString("title", fragment.getString(R.string.mine_logout_alert_title))
                bundle.putString("positive_text", fragment.getString(R.string.logout))
                bundle.putBoolean("has_cancel", true)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
                dialog.onConfirm = { MineClickHandler(fragment, 14).invoke(true) }
            }

            1 -> {
                // The address screen needs a session. A valid session opens the address activity;
                // without one, the same login flow as case 4 is launched instead.
                if (LocalUser.isSessionValid()) {
                    val intent = Intent(
                        fragment.activity,
                        UserAddressActivity::class.java
                    )

                    // resultLauncher is used when the fragment has one, so the chosen address can
                    // come back as a result. The fallback startActivity returns nothing to this
                    // screen.
                    if (fragment.resultLauncher != null) {
                        fragment.resultLauncher?.launch(
                            intent
                        )
                    } else {
                        fragment.startActivity(
                            intent
                        )
                    }

                } else {
                    // from_login_checker marks the launch as coming from a login check, and
                    // do_register false opens the login form rather than registration.
                    val intent = Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)
                    }
                    fragment.loginLauncher.launch(intent)
                }
            }

            2 -> {
                UiHelpers.navigateToAction(R.id.actionMineToRedeemedCoupons, fragment.findNavController())
            }

            3 -> {
                // Opens the product list with an empty array argument.
                fragment.findNavController().navigate(MineToProductsListDirections(arrayOf()))
            }

            4 -> {
                // Cases 4 and 5 do nothing when a session is already valid. They differ only in
                // do_register: false for login here, true for registration in case 5.
                if (!LocalUser.isSessionValid()) {
                    val intent = Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)
                    }
                    fragment.loginLauncher.launch(intent)
                }
            }

            5 -> {
                if (!LocalUser.isSessionValid()) {
                    val intent = Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", true)
                    }
                    fragment.loginLauncher.launch(intent)
                }
            }

            6 -> {
                // hasMore on the shared info view model is set to true before navigating. Order
                // history therefore starts with it true, whatever an earlier visit left behind.
                fragment.infoViewModel.hasMore = true
                UiHelpers.navigateToAction(R.id.actionMineToOrderHistory, fragment.findNavController())
            }

            7 -> fragment.findNavController().navigate(MineToUserProfileDirections())
            8 -> UiHelpers.navigateToAction(R.id.actionMineToChangePwd, fragment.findNavController())
            9 -> UiHelpers.navigateToAction(R.id.actionMineToChangeEmail, fragment.findNavController())
            10 -> UiHelpers.navigateToAction(R.id.actionMineToAddressList, fragment.findNavController())
            11 -> { // Address Result
                // Only a non-null address result refreshes the title bar. A null result leaves the
                // title bar as it was.
                if (p1 as Addr.IdAddressWithStoreCode? != null) {
                    fragment.updateTitleBar()
                }
            }

            12 -> { // Time Slot Result
                // The time slot result refreshes the title bar whether the slot is null or not.
                // The cast only checks the type.
                p1 as Slot.DeliveryTimePeriod?
                fragment.updateTitleBar()
            }

            13 -> {
                // Sorts by start time in seconds, newest first, and keeps at most three. For
                // example, seconds 100, 400, 200 and 300 become 400, 300, 200. A list of two keeps
                // both.
                val notices = p1 as List<Mktg.Announcement>

                val computedList = notices
                    .sortedWith(compareByDescending { it.startDatetime.seconds })
                    .take(3) // 3件だけ表示

                val nb = fragment.binding as FragmentMineBinding
                // A new layout manager and adapter are attached on every call. Each item tap on
                // the adapter runs a case-16 handler with that announcement.
                nb.noticeRecyclerView.layoutManager = LinearLayoutManager(fragment.context)
                val noticeAdapter =
                    AnnouncementAdapter(MineClickHandler(fragment, 16))
                nb.noticeRecyclerView.adapter = noticeAdapter

                noticeAdapter.submitList(computedList)

                // An empty result hides the divider, the list and the notice layout together, so
                // no empty section remains. Any data shows all three.
                val hasData = computedList.isNotEmpty()
                nb.noticeDivider.isVisible = hasData
                nb.noticeRecyclerView.isVisible = hasData
                nb.noticeLayout.isVisible = hasData
            }

            14 -> {
                // Only true logs out; false leaves everything as it is.
                val isClicked = p1 as Boolean

                if (isClicked) {
                    // The local user is cleared before updateLoginVisibility, so the screen
                    // already shows the logged-out state when the snackbar appears.
                    LocalUser.clear()
                    fragment.updateLoginVisibility()

                    val root = (fragment.binding as FragmentMineBinding).rootView
                    // The bottom margin of 70 is converted to pixels by UiHelpers. It lifts the
                    // snackbar off the bottom edge in all three snackbar branches.
                    val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70.0f, "<this>").toInt()
                    val context = fragment.context
                    // Without a context no snackbar is built and null is passed on. The view model
                    // refresh below still runs.
                    val customSnackbar = if (context != null) {
                        val snackbar = Snackbar.make(
                            root,
                            "",
                            Snackbar.LENGTH_SHORT,
                        )
                        val bind = UiHelpers.inflateToastInLinearLayout(snackbar, "make(...)", root, "inflate(...)")
                        // The logout message hides the icon, while the login and reset messages
                        // show a check icon.
                        bind.icon.isGone = true
                        bind.message.text = context.getText(R.string.already_logged_out)
                        // The revoke view is hidden in every branch. When layout params come back
                        // as margin params, the snackbar's width is set to wrap content.
                        if (UiHelpers.setVisibilityAndGetLayoutParams(bind.revoke, "revoke", View.GONE, snackbar) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(
                                snackbar,
                                "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                            ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        val layoutParams = snackbar.view.layoutParams
                        // The gravity is set for whichever of the three parent layout types the
                        // snackbar view sits in, so it sits bottom-centred. Any other type keeps
                        // its own gravity.
                        when (layoutParams) {
                            is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        }
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.bottomMargin = bottomMargin
                        }
                        // The params are set back on the view so the gravity and margin changes
                        // take effect in layout.
                        snackbar.view.layoutParams = layoutParams
                        val rootLayout = bind.rootLayout
                        UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                        // The custom layout is inserted at index 0 of the snackbar's FrameLayout,
                        // beneath its default content, whose message text is empty.
                        if (snackbar.view is FrameLayout) {
                            val group = snackbar.view as? FrameLayout
                            group?.addView(rootLayout, 0)
                        }
                        snackbar.show()
                        snackbar
                    } else {
                        null
                    }

                    val lifecycle = fragment.lifecycle
                    // The snackbar, possibly null, is handed to a step that runs once the
                    // lifecycle drops below STARTED.
                    lifecycle.runWhenStopped(DismissIfShown(customSnackbar))

                    // The data is refreshed first, then the stored login result is cleared, so the
                    // screen does not act on that result again.
                    fragment.mineViewModel.refreshAll()
                    fragment.mineViewModel.setLoginResult(null)
                }
            }

            15 -> {
                // Handles the login activity's result. The intent may be null.
                val intent = p1 as Intent?
                if (fragment.binding != null) {
                    // The reset-success snackbar is shown only when fromForgotPwd is true. A null
                    // intent fails this test and the next one, so it ends in the already-logged-in
                    // branch.
                    if (intent?.getBooleanExtra(
                            "fromForgotPwd",
                            false
                        ) == true
                    ) {
                        val root = (fragment.binding as FragmentMineBinding).rootView
                        val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70.0f, "<this>").toInt()
                        val context = fragment.context
                        val customSnackbar = if (context != null) {
                            val snackbar = Snackbar.make(
                                root,
                                "",
                                Snackbar.LENGTH_SHORT,
                            )
                            val bind = UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(bind.icon, "icon", View.VISIBLE, R.drawable.ic_check_white)
                            bind.message.text = context.getText(R.string.pwd_reset_success)
                            if (UiHelpers.setVisibilityAndGetLayoutParams(bind.revoke, "revoke", View.GONE, snackbar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackbar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val layoutParams = snackbar.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMargin
                            }
                            snackbar.view.layoutParams = layoutParams
                            val rootLayout = bind.rootLayout
                            UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) {
                                val group = snackbar.view as? FrameLayout
                                group?.addView(rootLayout, 0)
                            }
                            snackbar.show()
                            snackbar
                        } else {
                            null
                        }

                        val lifecycle = fragment.lifecycle
                        // The reset snackbar, possibly null, is handed to UiHelpers together with
                        // the fragment lifecycle.
                        UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", customSnackbar, lifecycle)
                    } else if (intent?.getBooleanExtra(
                            "do_register",
                            false
                        ) ?: false
                        || intent?.getBooleanExtra(
                            "fromForgotPwd",
                            false
                        ) ?: false
                    ) {
                        // nothing to do
                    } else {
                        // This branch is reached when neither extra is true, including a null
                        // intent, and reports a completed login.
                        val root = (fragment.binding as FragmentMineBinding).rootView
                        val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70.0f, "<this>").toInt()
                        val context = fragment.context
                        val customSnackbar = if (context != null) {
                            val snackbar = Snackbar.make(
                                root,
                                "",
                                Snackbar.LENGTH_SHORT,
                            )
                            val bind = UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
                            UiHelpers.setImageWithVisibility(bind.icon, "icon", View.VISIBLE, R.drawable.ic_check_white)
                            bind.message.text = context.getText(R.string.already_logged_in)
                            if (UiHelpers.setVisibilityAndGetLayoutParams(bind.revoke, "revoke", View.GONE, snackbar) is ViewGroup.MarginLayoutParams) {
                                (UiHelpers.snackbarLayoutParams(
                                    snackbar,
                                    "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                                ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            val layoutParams = snackbar.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMargin
                            }
                            snackbar.view.layoutParams = layoutParams
                            val rootLayout = bind.rootLayout
                            UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                            if (snackbar.view is FrameLayout) {
                                val group = snackbar.view as? FrameLayout
                                group?.addView(rootLayout, 0)
                            }
                            snackbar.show()
                            snackbar
                        } else {
                            null
                        }

                        val lifecycle = fragment.lifecycle
                        UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", customSnackbar, lifecycle)
                    }
                }
                // These run in every branch of case 15, with or without a binding, so the login
                // result is always cleared.
                fragment.mineViewModel.setLoginResult(null)
                fragment.updateLoginVisibility()
            }

            16 -> {
                // A null url becomes an empty string. The title is left empty, and the third
                // argument is true, unlike the terms page.
                val announcement = p1 as Mktg.Announcement
                fragment.findNavController().navigate(
                    MineToWebViewDirections(announcement.url ?: "", "", true)
                )
            }

            17 -> {
                // The terms page is built from ApiConfig.baseUrl plus a fixed path and gets a
                // localized title. The third argument is false.
                fragment.findNavController().navigate(
                    MineToWebViewDirections(
                        ApiConfig.baseUrl() + "/legal/terms_and_conditions/index.html",
                        fragment.getString(R.string.mine_terms_of_service),
                        false
                    )
                )
            }

            18 -> {
                UiHelpers.navigateToAction(R.id.actionMineToCreditCardList, fragment.findNavController())
            }

            19 -> {
                UiHelpers.navigateToAction(R.id.actionMineToNoticeMore, fragment.findNavController())
            }

            else -> {
                // Every id not matched above, including negatives and values above 19, opens the
                // open-source list.
                UiHelpers.navigateToAction(R.id.actionMineToOpenSourceList, fragment.findNavController())
            }
        }
    }
}
