/*
 * Turns an integer case code into either a wired adapter for one section of the main menu list or
 * a one-off action on the main menu fragment. The result is returned as Any, so each caller casts
 * it to what that case produces. Section adapters get their click handlers attached here, each
 * handler built around the same fragment. Product sections come back as a Triple of group, product
 * and see-more adapters. Cases 6 and 8 to 11 act at once and return Unit: 6 opens the address
 * screen and 8 to 11 show a custom cart snackbar.
 */
package jp.co.evtalix.app.ui.home

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.callbacks.SwitchLambda
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.MainMenuBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.recycleview.adapter.CategoryGroupAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.DeliveryNoticeAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeFixedRvAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSlotAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSliderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.AnnouncementAdapter2
import jp.co.evtalix.app.model.rc.HomeScreenAnnouncement
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductGroupAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.RecentViewSectionAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.SeeMoreAdapter

/**
 * Implements () -> Any, so an instance can itself be passed as a no-argument callback, as case 12
 * does. Each call to invoke builds a new object, so invoking one instance twice gives two separate
 * adapters.
 */
class MainMenuSectionFactory(
    val fragment: MainMenuFragment,
    val caseId: Int,
) : () -> Any {
    companion object {
        // The fragment's name for building a piece: MainMenuSectionFactory(fragment, caseId)().
        fun create(caseId: Int, fragment: MainMenuFragment): Any = MainMenuSectionFactory(fragment, caseId)()
    }

    // Each case builds an adapter for a main menu section or runs a main menu action.
    override fun invoke(): Any = when (caseId) {
            // Wraps homeFixedItems as the only element of the submitted list, so this adapter
            // holds exactly one row whose content is the whole homeFixedItems value.
            0 -> {
                HomeFixedRvAdapter().apply {
                    submitList(listOf(fragment.appViewModel.homeFixedItems))
                    // SwitchLambda gets the fragment first and the adapter second here, the
                    // reverse of the slider case below.
                    handler = SwitchLambda(22, fragment, this)
                }
            }

            1 -> {
                HomeSliderAdapter().apply {
                    lastTrackTime = -1L
                    // Here the adapter comes before the fragment in SwitchLambda's arguments.
                    slideClickListener = SwitchLambda(23, this, fragment)
                }
            }

            // Cases 2 to 5 share one shape: a Triple of ProductGroupAdapter, a ProductAdapter for
            // the rows and a SeeMoreAdapter. The caller must read first, second and third in that
            // order.
            2 -> { // buy again
                Triple(
                    first = ProductGroupAdapter(),
                    second = ProductAdapter(3).apply {
                        // Across cases 2 to 5, the MainMenuClickListener codes 1 to 8 are each
                        // used once: case 5 takes 1 and 2, case 2 takes 3 and 4, case 4 takes 5
                        // and 6, and case 3 takes 7 and 8. No two sections share a code.
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 3)
                        )
                        // Clicks on the addToCart and addToFavorite views inside a row use a pair
                        // of ProductItemClickListener codes, cart first and favorite second. That
                        // pair is 2 and 3 here, 6 and 7 in case 3, 4 and 5 in case 4, and 0 and 1
                        // in case 5.
                        AdapterClickBinder.setChildClickListener(this, R.id.addToCart,
                            ProductItemClickListener(fragment, 2))

                        AdapterClickBinder.setChildClickListener(this, R.id.addToFavorite,
                            ProductItemClickListener(fragment, 3))
                    },
                    third = SeeMoreAdapter().apply {
                        // The see-more row's code is always one above its section's product-row
                        // code, for example 4 against 3 here.
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 4)
                        )
                    }
                )
            }

            // Same wiring as case 2, with ProductAdapter(0), row code 7, cart and favorite codes 6
            // and 7, and see-more code 8.
            3 -> {
                Triple(
                    first = ProductGroupAdapter(),
                    second = ProductAdapter(0).apply {
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 7)
                        )
                        AdapterClickBinder.setChildClickListener(this, R.id.addToCart,
                            ProductItemClickListener(fragment, 6))

                        AdapterClickBinder.setChildClickListener(this, R.id.addToFavorite,
                            ProductItemClickListener(fragment, 7))
                    },
                    third = SeeMoreAdapter().apply {
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 8)
                        )
                    }
                )
            }

            // Same wiring as case 2, with ProductAdapter(2), row code 5, cart and favorite codes 4
            // and 5, and see-more code 6.
            4 -> { // ranking
                Triple(
                    first = ProductGroupAdapter(),
                    second = ProductAdapter(2).apply {
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 5)
                        )
                        AdapterClickBinder.setChildClickListener(this, R.id.addToCart,
                            ProductItemClickListener(fragment, 4))

                        AdapterClickBinder.setChildClickListener(this, R.id.addToFavorite,
                            ProductItemClickListener(fragment, 5))
                    },
                    third = SeeMoreAdapter().apply {
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 6)
                        )
                    }
                )
            }

            // Same wiring as case 2, with ProductAdapter(1), row code 1, cart and favorite codes 0
            // and 1, and see-more code 2.
            5 -> {
                Triple(
                    first = ProductGroupAdapter(),
                    second = ProductAdapter(1).apply {
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 1)
                        )
                        AdapterClickBinder.setChildClickListener(this, R.id.addToCart,
                            ProductItemClickListener(fragment, 0))

                        AdapterClickBinder.setChildClickListener(this, R.id.addToFavorite,
                            ProductItemClickListener(fragment, 1))
                    },
                    third = SeeMoreAdapter().apply {
                        AdapterClickBinder.setItemClickListener(
                            adapter = this,
                            listener = MainMenuClickListener(fragment, 2)
                        )
                    }
                )
            }
            14 -> {
                // Delivery notices report back through MainMenuCallback code 21 on the same
                // fragment.
                DeliveryNoticeAdapter().apply {
                    listener = MainMenuCallback(fragment,21)
                }
            }
            13 -> {
                AnnouncementAdapter2().apply {
                    // The item is looked up by position when the click happens, not when the row
                    // is bound, so it follows the list's current contents. getOrNull turns a
                    // position past the end into null, and the click then does nothing.
                    AdapterClickBinder.setItemClickListener(this) { _, _, position ->
                        // The announcement's link opens through the deeplink handler; campaign links
                        // open in the campaign web screen.
                        (items.getOrNull(position) as HomeScreenAnnouncement?)?.let {
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached to a context when the click arrives.
                            DeeplinkManager.handleDeeplink(fragment.requireContext(), it.deepLink, onCampaign = MainMenuCallback(fragment, 24))
                        }
                    }
                }
            }
            12 -> {
                HomeSlotAdapter().apply {
                    navigator = MainMenuCallback(fragment,20)
                    // clickListener is a fresh factory for case 6, so each time the slot adapter
                    // invokes it, UserAddressActivity is opened. navigator goes to
                    // MainMenuCallback code 20.
                    clickListener = MainMenuSectionFactory(fragment,6)
                }
            }
            6 -> {
                // Uses the fragment's startActivityLauncher when it is set and falls back to a
                // plain startActivity otherwise. Both paths open the same intent, and the branch's
                // value is Unit either way.
                val v = fragment.startActivityLauncher
                val intent = Intent(fragment.activity, UserAddressActivity::class.java)
                if (v != null) {
                    v.launch(intent)

                } else  fragment.startActivity(intent)
            }
            7 -> {
                // Recently viewed items report back through MainMenuCallback code 22.
                RecentViewSectionAdapter().apply {
                    listener = MainMenuCallback(fragment,22)
                }
            }
            // Cases 8 to 11 run the same steps: a short snackbar with a custom cart layout, shown
            // only while the fragment still has its binding. With no binding nothing is shown and
            // the branch just returns Unit.
            11 ->  {
                val binding = fragment.binding as MainMenuBinding?
                if (binding != null) {
                    // The value dpToPx returns for 70 is truncated by toInt, so for example 210.9
                    // becomes 210. It is used as the snackbar's bottom margin below.
                    val safePadding = (UiHelpers.dpToPx(binding.root, "getRoot(...)", 70F, "<this>")).toInt()
                    val context = fragment.context
                    val snackbar: Snackbar?
                    if (context != null) {
                        // The snackbar's own message is left empty; the text is shown by the
                        // custom layout inflated on the next line.
                        snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT)
                        val snackbarView = UiHelpers.inflateToast(snackbar, "make(...)", binding.root, "inflate(...)")
                        UiHelpers.setImageWithVisibility(snackbarView.icon, "icon", 0, R.drawable.ic_cart_white)
                        // getText keeps any styling in the string resource, where getString would
                        // drop it.
                        snackbarView.message.text = context.getText(R.string.already_added_to_cart)

                        // The snackbar's layout params get a WRAP_CONTENT width only when the
                        // helper's result is a MarginLayoutParams, so the bar sizes to its content
                        // instead of its parent.
                        if (UiHelpers.setVisibilityAndGetLayoutParams(snackbarView.revoke, "revoke", View.GONE, snackbar) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(snackbar,
                                "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }

                        val layoutParams = snackbar.view.layoutParams
                        // Gravity is declared separately on each of these three LayoutParams
                        // classes rather than on a shared parent, so each type needs its own
                        // branch. Any other parent type keeps its existing gravity.
                        when (layoutParams) {
                            is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            else -> {}
                        }
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = safePadding

                        // Assigning the params back through setLayoutParams makes the view request
                        // a new layout; changing fields on the object alone does not.
                        snackbar.view.layoutParams = layoutParams

                        val layout = snackbarView.rootLayout
                        // The view that setToastBackground returns gets zero padding on all four
                        // sides.
                        UiHelpers.setToastBackground(layout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)

                        val snackbarBaseLayout = snackbar.view as? FrameLayout
                        // Adding at child index 0 draws the custom layout before, and so beneath,
                        // the snackbar's existing children. The safe cast skips this step if the
                        // snackbar view is not a FrameLayout.
                        snackbarBaseLayout?.addView(layout, 0)

                        // Shown only after every layout change above, so the first frame already
                        // uses them.
                        snackbar.show()
                    } else {
                        snackbar = null
                    }
                    val lifecycle = fragment.lifecycle
                    // Called even when the fragment had no context; the helper then receives a
                    // null snackbar.
                    UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
                }
                Unit
            }
            // Same steps as case 11.
            10 ->  {
                val binding = fragment.binding as MainMenuBinding?
                if (binding != null) {
                    val safePadding = (UiHelpers.dpToPx(binding.root, "getRoot(...)", 70F, "<this>")).toInt()
                    val context = fragment.context
                    val snackbar: Snackbar?
                    if (context != null) {
                        snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT)
                        val snackbarView = UiHelpers.inflateToast(snackbar, "make(...)", binding.root, "inflate(...)")
                        UiHelpers.setImageWithVisibility(snackbarView.icon, "icon", 0, R.drawable.ic_cart_white)
                        snackbarView.message.text = context.getText(R.string.already_added_to_cart)
                        if (UiHelpers.setVisibilityAndGetLayoutParams(snackbarView.revoke, "revoke", View.GONE, snackbar) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(snackbar,
                                "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        val layoutParams = snackbar.view.layoutParams
                        when (layoutParams) {
                            is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            else -> {}
                        }
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = safePadding
                        snackbar.view.layoutParams = layoutParams
                        val layout = snackbarView.rootLayout
                        UiHelpers.setToastBackground(layout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                        (snackbar.view as? FrameLayout)?.addView(layout, 0)
                        snackbar.show()
                    } else {
                        snackbar = null
                    }
                    val lifecycle = fragment.lifecycle
                    UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
                }
                Unit
            }
            // Same steps as case 11.
            9 ->  {
                val binding = fragment.binding as MainMenuBinding?
                if (binding != null) {
                    val safePadding = (UiHelpers.dpToPx(binding.root, "getRoot(...)", 70F, "<this>")).toInt()
                    val context = fragment.context
                    val snackbar: Snackbar?
                    if (context != null) {
                        snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT)
                        val snackbarView = UiHelpers.inflateToast(snackbar, "make(...)", binding.root, "inflate(...)")
                        UiHelpers.setImageWithVisibility(snackbarView.icon, "icon", 0, R.drawable.ic_cart_white)
                        snackbarView.message.text = context.getText(R.string.already_added_to_cart)
                        if (UiHelpers.setVisibilityAndGetLayoutParams(snackbarView.revoke, "revoke", View.GONE, snackbar) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(snackbar,
                                "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        val layoutParams = snackbar.view.layoutParams
                        when (layoutParams) {
                            is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            else -> {}
                        }
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = safePadding
                        snackbar.view.layoutParams = layoutParams
                        val layout = snackbarView.rootLayout
                        UiHelpers.setToastBackground(layout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                        (snackbar.view as? FrameLayout)?.addView(layout, 0)
                        snackbar.show()
                    } else {
                        snackbar = null
                    }
                    val lifecycle = fragment.lifecycle
                    UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
                }
                Unit
            }
            // Same steps as case 11; here the inflated view is named layout and its root is
            // rootLayout.
            8 ->  {
                val binding = fragment.binding as MainMenuBinding?
                if (binding != null) {
                    val safePadding = (UiHelpers.dpToPx(binding.root, "getRoot(...)", 70F, "<this>")).toInt()
                    val context = fragment.context
                    val snackbar: Snackbar?
                    if (context != null) {
                        snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT)
                        val layout = UiHelpers.inflateToast(snackbar, "make(...)", binding.root, "inflate(...)")
                        UiHelpers.setImageWithVisibility(layout.icon, "icon", 0, R.drawable.ic_cart_white)
                        layout.message.text = context.getText(R.string.already_added_to_cart)

                        if (UiHelpers.setVisibilityAndGetLayoutParams(layout.revoke, "revoke", View.GONE, snackbar) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(snackbar,
                                "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        val layoutParams = snackbar.view.layoutParams
                        when (layoutParams) {
                            is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            else -> {}
                        }
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = safePadding
                        snackbar.view.layoutParams = layoutParams
                        val rootLayout = layout.rootLayout
                        UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
                        (snackbar.view as? FrameLayout)?.addView(rootLayout, 0)
                        snackbar.show()
                    } else {
                        snackbar = null
                    }
                    val lifecycle = fragment.lifecycle
                    UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
                }
                Unit
            }

            else ->  {
               // Any caseId not listed, including negatives and numbers above 14, lands here and
               // gets a CategoryGroupAdapter that reports through MainMenuCallback code 19.
               CategoryGroupAdapter().apply {
                    listener = MainMenuCallback(fragment,19)
                }
            }

        }
    }
