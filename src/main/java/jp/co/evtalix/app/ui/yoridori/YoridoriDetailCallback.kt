/*
 * Acts as a callback for the yoridori detail screen whose integer mode, fixed at construction,
 * decides how the untyped parameter is cast and handled. Mode 0 may show a rounded confirmation
 * snackbar and then observes the user address with a mode-3 instance. Mode 3 (the else branch)
 * sets up categories with a mode-1 instance when its ApiException is null. Mode 1 runs
 * DetailActionFunction through runWhenResumed when its ErrorStr is null. Each step starts the next
 * only when the previous one reports no error, and mode 2 separately fills the product and footer
 * adapters.
 */
package jp.co.evtalix.app.ui.yoridori

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ToastRoundedBinding
import app.network.error.ApiException
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCountTitleAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger

/**
 * Implements (Any?) -> Unit so an instance can be passed wherever a plain function callback is
 * expected; because mode is fixed per instance, each step of the chain builds a new instance
 * instead of reusing this one.
 */
class YoridoriDetailCallback(private val fragment: YoridoriDetailFragment, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (mode) {
            // Login result: show a confirmation snackbar, then observe the user address
            0 -> {
                // A null intent is allowed: both extra checks below then compare null with true
                // and fail, so a null intent reaches the already-logged-in snackbar.
                val intent = param as Intent?
                if (fragment.binding != null) {
                    // A password-reset return takes precedence, so when fromForgotPwd is true only
                    // the reset-success message is shown.
                    if (intent?.getBooleanExtra("fromForgotPwd", false) == true) {
                        with(fragment.binding!!.root) {
                            // 70 dp converted to pixels, applied below as the snackbar's bottom
                            // margin so it sits above the bottom edge.
                            val marginBottom = 70f.dpToPx().toInt()
                            val sb = fragment.context?.let {
                                // The snackbar text stays empty because the visible content is the
                                // inflated ToastRoundedBinding layout added into the snackbar
                                // view; without a context no snackbar is built and sb stays null.
                                Snackbar.make(this, "", Snackbar.LENGTH_SHORT).apply {
                                    val bindingInflateSnackbar =
                                        ToastRoundedBinding.inflate(LayoutInflater.from(this@with.context))
                                    bindingInflateSnackbar.icon.visibility = View.VISIBLE
                                    bindingInflateSnackbar.icon.setImageResource(R.drawable.ic_check_white)
                                    bindingInflateSnackbar.message.text = it.getText(R.string.pwd_reset_success)
                                    bindingInflateSnackbar.revoke.visibility = View.GONE
                                    // Wrap-content width lets the snackbar shrink to the rounded
                                    // message instead of spanning its parent.
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    // Gravity is set only for the three parent layout-param types
                                    // matched here; any other type keeps its default placement but
                                    // still receives the bottom margin.
                                    view.layoutParams = view.layoutParams.apply {
                                        when (this) {
                                            is FrameLayout.LayoutParams -> gravity = Gravity.CENTER or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams -> gravity = Gravity.CENTER or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams -> gravity = Gravity.CENTER or Gravity.BOTTOM
                                        }
                                        if (this is ViewGroup.MarginLayoutParams) this.bottomMargin = marginBottom
                                    }
                                    bindingInflateSnackbar.root.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    // Clearing the stock background and padding leaves only the
                                    // inflated layout's rounded background visible.
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    // The custom layout is inserted at index 0 only when the
                                    // snackbar view is a FrameLayout; otherwise only the empty
                                    // stock text remains.
                                    if (view is FrameLayout) {
                                        (view as? FrameLayout)?.addView(bindingInflateSnackbar.root, 0)
                                    }
                                    show()
                                }
                            }
                            // Ties the snackbar to the fragment lifecycle; sb can be null here
                            // when the fragment had no context.
                            UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", sb, fragment.lifecycle)
                        }
                    } else if (!(intent?.getBooleanExtra("do_register", false) == true || intent?.getBooleanExtra("fromForgotPwd", false) == true)) {
                        // Reached when neither do_register nor fromForgotPwd is true, for example
                        // a plain login result or a null intent; a registration result shows no
                        // snackbar at all.
                        with(fragment.binding!!.root) {
                            val marginBottom = 70f.dpToPx().toInt()
                            val sb = fragment.context?.let {
                                Snackbar.make(this, "", Snackbar.LENGTH_SHORT).apply {
                                    val bindingInflateSnackbar =
                                        ToastRoundedBinding.inflate(LayoutInflater.from(this@with.context))
                                    bindingInflateSnackbar.icon.visibility = View.VISIBLE
                                    bindingInflateSnackbar.icon.setImageResource(R.drawable.ic_check_white)
                                    bindingInflateSnackbar.message.text = it.getText(R.string.already_logged_in)
                                    bindingInflateSnackbar.revoke.visibility = View.GONE
                                    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                                        (view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    }
                                    view.layoutParams = view.layoutParams.apply {
                                        when (this) {
                                            is FrameLayout.LayoutParams -> gravity = Gravity.CENTER or Gravity.BOTTOM
                                            is CoordinatorLayout.LayoutParams -> gravity = Gravity.CENTER or Gravity.BOTTOM
                                            is LinearLayout.LayoutParams -> gravity = Gravity.CENTER or Gravity.BOTTOM
                                        }
                                        if (this is ViewGroup.MarginLayoutParams) this.bottomMargin = marginBottom
                                    }
                                    bindingInflateSnackbar.root.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    view.background = null
                                    view.setPadding(0, 0, 0, 0)
                                    if (view is FrameLayout) {
                                        (view as? FrameLayout)?.addView(bindingInflateSnackbar.root, 0)
                                    }
                                    show()
                                }
                            }
                            UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", sb, fragment.lifecycle)
                        }
                    }
                }
                // Runs even when binding is null, so the address, category and detail-action chain
                // continues without any snackbar.
                fragment.homeViewModel.observeUserAddr(YoridoriDetailCallback(fragment, 3))
            }

            1 -> {
                val err = param as ErrorStr?
                if (err == null) {
                    // Only a null ErrorStr continues the chain, and the action is wrapped in
                    // runWhenResumed on the view lifecycle rather than called directly; a non-null
                    // error ends the chain here.
                    fragment.viewLifecycleOwner.lifecycle.runWhenResumed { DetailActionFunction(fragment, 0)() }
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val products = param as List<Cat.Product>
                (fragment.contentAdapter as ProductAdapter).submitList(products)
                (fragment.footerAdapter as ProductCountTitleAdapter).submitList(listOf(products.size))
                // Requires binding to be non-null and both adapters to be of the cast types; the
                // footer receives a one-element list holding the count, so 5 products submit [5],
                // and the header title is passed twice to the item-list log.
                AnalyticsLogger.logViewItemList("yoridori", fragment.binding!!.header.title, products, "yoridori", fragment.binding!!.header.title)
            }

            else -> {
                // Mode 3, used by observeUserAddr above, and any other unlisted mode arrive here;
                // a non-null ApiException stops the chain, and only a null one starts category
                // setup.
                val err = param as ApiException?
                if (err == null) {
                    CategoryProvider.setup(YoridoriDetailCallback(fragment, 1))
                }
            }
        }
    }
}
