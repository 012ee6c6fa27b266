/*
 * Chooses and runs one UI action, selected by mode, on behalf of a SubMenuFragment, and returns
 * the resulting object or Unit. Modes 0 and 1 build list adapters whose callbacks route back to
 * the fragment. Mode 2 returns a snackbar callback. Mode 3 restarts MainActivity in a fresh task.
 * Mode 4 shows a custom "added to cart" snackbar above a footer, and any other mode touches the
 * view model's refresh state. Activity and context are read from the fragment only when invoke
 * runs, so either may be null by then.
 */
package jp.co.evtalix.app.ui.home

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar

import app.ui.binding.ToastRoundedBinding

import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.RemoveSnackbarCallback
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.ui.recycleview.adapter.HeadCategoriesAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LoadMoreAdapter

/**
 * 各種アクションの生成・処理ハンドラー
 */
class SubMenuActionHandler(
    val fragment: SubMenuFragment,
    val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val f = fragment
        return when (mode) {
            // Mode 0 returns the adapter itself, with item clicks routed to
            // SubMenuFragmentCallback under code 10.
            0 -> HeadCategoriesAdapter().apply {
                onItemClick = SubMenuFragmentCallback(f, 10)
            }
            // Mode 1 returns a LoadMoreAdapter whose retry action is a holder built with the
            // fragment and code 20.
            1 -> LoadMoreAdapter(true).apply {
                retryAction = com.bumptech.glide.MultiRoleHolder(f, 20)
            }
            // Mode 2 has no side effect and only returns a new callback bound to the fragment.
            2 -> SubMenuSnackbarCallback(f)
            3 -> {
                val activity = f.activity
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the new
                // MainActivity is the only one left. If activity is null, all three calls below
                // are skipped.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity?.startActivity(intent)
                // This is called right after startActivity so that the slide animations apply to
                // this transition.
                activity?.overridePendingTransition(R.anim.slide_in_left_soon, R.anim.slide_out_right_soon)
                activity?.finish()
                Unit
            }
            4 -> {
                val activity = f.activity
                if (activity != null) {
                    // The snackbar is anchored to the content root. If the activity or the root is
                    // null, the branch does nothing and returns Unit.
                    val root: ViewGroup? = activity.findViewById(android.R.id.content)
                    if (root != null) {
                        // 70dp is converted to pixels (for example, 210 px at density 3) and used
                        // as the bottom margin so the snackbar clears the footer.
                        val footerHeightPx = 70f.dpToPx().toInt()
                        // The callback is read once, so the same instance that is added to the
                        // snackbar is the one removed later.
                        val callback = f.snackbarCallback
                        val context = f.context
                        // If context is null, snackbar stays null, yet the removal and lifecycle
                        // binding below still run with that null.
                        val snackbar = context?.let { ctx ->
                            Snackbar.make(root, "", Snackbar.LENGTH_SHORT).apply {
                                val binding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                                UiHelpers.setImageWithVisibility(binding.icon, "icon", 0, R.drawable.ic_cart_white)
                                binding.message.text = ctx.getText(R.string.already_added_to_cart)
                                if (UiHelpers.setVisibilityAndGetLayoutParams(binding.revoke, "revoke", 8, this) is ViewGroup.MarginLayoutParams) {
                                    (UiHelpers.snackbarLayoutParams(this, "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                                            as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                // Gravity is a field of each concrete params subclass, so it is
                                // set type by type; any other params type keeps its gravity.
                                val layoutParams = this.view.layoutParams
                                if (layoutParams is FrameLayout.LayoutParams) {
                                    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                } else if (layoutParams is CoordinatorLayout.LayoutParams) {
                                    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                } else if (layoutParams is LinearLayout.LayoutParams) {
                                    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                }
                                if (layoutParams is ViewGroup.MarginLayoutParams) {
                                    layoutParams.bottomMargin = footerHeightPx
                                }
                                // The params are reassigned so the snackbar view applies the
                                // edited gravity and margin.
                                this.view.layoutParams = layoutParams
                                val rootLayout = binding.rootLayout
                                // Padding is zeroed so the inflated layout fills the snackbar's
                                // background.
                                UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, this, null)
                                    .setPadding(0, 0, 0, 0)
                                if (this.view is FrameLayout) {
                                    val snackbarView = this.view
                                    val layout = snackbarView as? FrameLayout
                                    // Index 0 places the inflated layout first among the
                                    // snackbar's children, beneath the existing ones in drawing
                                    // order.
                                    layout?.addView(rootLayout, 0)
                                }
                                // The callback is added before show() so it observes the show
                                // event.
                                if (callback != null) this.addCallback(callback)
                                show()
                            }
                        }
                        if (callback != null) {
                            // The callback is removed only once the lifecycle drops below STARTED.
                            f.lifecycle.runWhenStopped(RemoveSnackbarCallback(snackbar, callback))
                        }
                        val lifecycle = f.lifecycle
                        UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", snackbar, lifecycle)
                    }
                }
                Unit
            }
            else -> {
                // setRefreshing(false) runs only when the value is exactly false; a null or true
                // value leaves the state unchanged.
                if (f.viewModel.isRefreshing.value == false) {
                    f.viewModel.setRefreshing(false)
                }
                Unit
            }
        }
    }
}
