/*
 * Runs one of a few fixed UI reactions for a CampaignFragment as a no-argument function value that
 * can be stored and called later, with caseIndex, fixed at construction, choosing the branch.
 * Cases 0 and 1 clear the task and restart MainActivity with a slide animation. Case 2 tells the
 * web page an item was added to the cart and shows a custom snackbar. Every other index reloads
 * the page. CampaignCallback creates instances with 0 and 1 and runs them when a confirm dialog is
 * accepted.
 */
package jp.co.evtalix.app.ui.web

import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers

/**
 * The declared type () -> Any? lets an instance be passed wherever such a function is expected,
 * even though invoke itself returns Unit.
 */
class CampaignAction(
    val fragment: CampaignFragment,
    val caseIndex: Int
) : () -> Any? {
    override fun invoke() {
        when (caseIndex) {
            0 -> { // Campaign not found: restart the main screen
                // fragment.activity is null once the fragment is detached, and every activity call
                // below uses ?. so nothing is started or finished then.
                val activity = fragment.activity
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task
                // before MainActivity starts, so Back cannot return to the campaign page.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity?.startActivity(intent)
                // overridePendingTransition must come right after startActivity to replace the
                // default animation for that transition.
                activity?.overridePendingTransition(R.anim.slide_in_left_soon, R.anim.slide_out_right_soon)
                activity?.finish()
            }
            1 -> { // Featured product not found: restart the main screen
                val activity = fragment.activity
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity?.startActivity(intent)
                activity?.overridePendingTransition(R.anim.slide_in_left_soon, R.anim.slide_out_right_soon)
                activity?.finish()
            }
            2 -> { // Added to cart: notify the page and show a snackbar
                // The page is notified first, so it still hears about the cart change when the
                // snackbar below is skipped because of a missing context.
                fragment.callWebFunction("didAddToCart", null)
                // binding!! throws if the fragment's view is already gone, so this case may run
                // only while the view exists.
                val root = fragment.binding!!.root
                // The helper's result for 70f, truncated to a whole number of pixels, becomes the
                // snackbar's bottom margin further down.
                val bottomMargin = UiHelpers.linearLayoutSizeInPx(root, "getRoot(...)", 70f, "<this>").toInt()
                val context = fragment.context
                var snackbar: Snackbar? = null
                if (context != null) {
                    // The text is empty because the inflated custom layout supplies the icon and
                    // message instead.
                    val bar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                    snackbar = bar
                    val toast = UiHelpers.inflateToast(bar, "make(...)", root, "inflate(...)")
                    UiHelpers.setImageWithVisibility(toast.icon, "icon", 0, R.drawable.ic_cart_white)
                    toast.message.text = context.getText(R.string.already_added_to_cart)
                    // Only when the helper returns margin params is the snackbar's width set to
                    // wrap content, so it fits its message instead of spanning the root.
                    if (UiHelpers.setVisibilityAndGetLayoutParams(toast.revoke, "revoke", 8, bar) is ViewGroup.MarginLayoutParams) {
                        (UiHelpers.snackbarLayoutParams(
                            bar,
                            "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
                        ) as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    val layoutParams = bar.view.layoutParams
                    // gravity is declared separately on each of these three params classes, so
                    // each is matched on its own; any other params type keeps its gravity.
                    when (layoutParams) {
                        is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = bottomMargin
                    }
                    // Assigning the params back makes the view apply the changed gravity and
                    // margin.
                    bar.view.layoutParams = layoutParams
                    val rootLayout = toast.rootLayout
                    UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, bar, null).setPadding(0, 0, 0, 0)
                    // Index 0 puts the custom layout first among the snackbar view's children, so
                    // it is drawn beneath them.
                    if (bar.view is FrameLayout) {
                        (bar.view as? FrameLayout)?.addView(rootLayout, 0)
                    }
                    bar.show()
                }
                val lifecycle = fragment.lifecycle
                // snackbar stays null only when context was null, so a lifecycle is bound only to
                // a bar that was shown.
                snackbar?.let { UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", it, lifecycle) }
            }
            else -> {
                fragment.reloadPage()
            }
        }
    }
}
