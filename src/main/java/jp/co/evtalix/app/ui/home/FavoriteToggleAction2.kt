/*
 * When invoked, shows a floating custom snackbar on the main menu fragment after a product's
 * favorite state changes, then asks the list adapter to rebind the affected row. The added flag
 * picks between two paths: a confirmation with a heart icon plus an analytics event, or a removal
 * message with an undo button. The mode value picks the analytics label on add and the mode handed
 * to FavoriteClickListener for undo on remove. Each branch checks the fragment's binding, then its
 * context, builds and lays out the snackbar before calling show(), and only then registers a
 * SnackbarLifecycleObserver on the fragment's lifecycle. The row refresh at the end runs on every
 * path, including when nothing is shown.
 */
package jp.co.evtalix.app.ui.home

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.ClickAndDismissListener
import jp.co.evtalix.app.ktx.DismissWhenShown
import jp.co.evtalix.app.ktx.SnackbarLifecycleObserver
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.AnalyticsLogger
import app.ui.binding.MainMenuBinding
import app.ui.binding.ToastRoundedBinding

class FavoriteToggleAction2(
    @JvmField val added: Boolean,
    @JvmField val product: Cat.Product,
    @JvmField val fragment: MainMenuFragment,
    @JvmField val adapter: BaseListAdapter,
    @JvmField val position: Int,
    @JvmField val mode: Int,
) : () -> Unit {
    /**
     * The four mode branches are copies of one another. They differ only in the analytics label
     * passed on add and in the mode argument given to FavoriteClickListener on remove, so a layout
     * change made in one branch has to be repeated in the other three to keep them alike.
     */
    override fun invoke() {
        // Undo modes traced through the branches: mode 0 undoes with FavoriteClickListener mode 1,
        // 1 with 2 and 2 with 3. Every other value, including negatives, falls to else and undoes
        // with 0.
        when (mode) {
            // Mode 0 logs the first of the four labels on add, and its undo listener gets mode 1
            // on remove.
            0 -> {
                // Added path: no undo is offered and the undo button is hidden. Only the add path
                // writes an analytics event; removal logs nothing in this method.
                if (added) {
                    // Only the final argument differs across the four add branches; the first four
                    // arguments are identical in all of them.
                    AnalyticsLogger.logAddToWishlist("top", "トップページ", product, "top", "新商品")
                    // Nullable cast: a null _binding yields null and skips the snackbar and the
                    // observer entirely, while a binding of another type would throw
                    // ClassCastException. The adapter is still refreshed at the end either way.
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        // The root view is only the starting point: Snackbar.make walks up from it
                        // to find the parent it actually attaches to. Because of that, the code
                        // below cannot know the concrete LayoutParams type ahead of time.
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        // toInt truncates rather than rounds, so a converted value of 192.5
                        // becomes 192. This pixel value is applied later as the bottom margin that
                        // lifts the snackbar above the bottom edge of its parent.
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        // A null context skips building the snackbar, but the lifecycle observer
                        // below is still registered, with a null snackbar.
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            // Created with empty text and a short duration. The visible message
                            // comes from the inflated layout added further down, so the default
                            // text of the snackbar stays blank.
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            // The inflater comes from the root view's context, so the inflated
                            // layout picks up that view's theme. The inflated root is not attached
                            // here; it is inserted into the snackbar view later.
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            // The icon is made visible here and hidden on the remove path, so the
                            // result does not depend on the visibility set in the layout file.
                            inner.icon.visibility = View.VISIBLE
                            inner.icon.setImageResource(R.drawable.ic_heart_white)
                            inner.message.text = host.getText(R.string.already_added_to_favorite)
                            // With the undo button hidden, the add snackbar has no clickable
                            // element, and no undo listener is created on this path.
                            inner.revoke.visibility = View.GONE
                            // On add, the snackbar shrinks to its content width; the remove path
                            // instead stretches it to the parent width with side margins. This is
                            // the same params object read again just below, so the width change is
                            // carried into the reassignment that follows.
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (sb.view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            // Each of these LayoutParams classes declares gravity itself, with no
                            // common supertype exposing it, so each type needs its own arm. When
                            // the parent's params match none of them, gravity keeps whatever the
                            // snackbar set, and only the bottom margin below applies. BOTTOM or
                            // CENTER_HORIZONTAL combines the two flags into one value.
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            // All three LayoutParams types above extend MarginLayoutParams, so
                            // whenever gravity was set this check also passes and the margin is
                            // applied.
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            // Assigning the params back through the setter requests a new layout.
                            // Mutating the object in place, as the width and margin changes do,
                            // would not by itself trigger one.
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            // The rounded dark background goes on the inflated content, and the
                            // next two lines clear the snackbar's own background and padding. As a
                            // result, only the content's rounded shape is drawn, with no frame
                            // around it.
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            // Without clearing this, the default snackbar background would show
                            // behind and around the rounded content.
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            // Index 0 puts the inflated content first among the snackbar view's
                            // children, so it is drawn beneath the default message and action
                            // views, which stay empty. If the snackbar view is not a FrameLayout,
                            // the content is never attached and the custom message does not
                            // appear.
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            // show() comes after all layout changes, so the first display already
                            // uses the adjusted width, gravity and margin.
                            sb.show()
                        } else {
                            // sb is a val declared without an initializer and read right after the
                            // if, so it must be assigned on both paths.
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        // Registered on every path where the binding exists, whether or not a
                        // snackbar was shown, and each invocation adds another observer to the
                        // fragment's lifecycle.
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                } else {
                    // Removed path: the snackbar offers an undo button, and a delayed runnable is
                    // scheduled with it. No analytics event is logged here.
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        // Built before the context check, so the undo action exists even when no
                        // snackbar is shown. It is only wired to a button when one is. Mode 0
                        // undoes with FavoriteClickListener mode 1.
                        val onUndo = FavoriteClickListener(fragment, product, adapter, position, 1)
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            inner.icon.visibility = View.GONE
                            inner.message.text = host.getText(R.string.favorite_removed)
                            // Wraps both the undo action and this snackbar, so the button's click
                            // handler has access to the snackbar it sits in.
                            val undoListener = ClickAndDismissListener(onUndo, sb)
                            inner.revoke.visibility = View.VISIBLE
                            inner.revoke.setOnClickListener(undoListener)
                            // Posted on the main looper to run 2000 ms later with this snackbar.
                            // When invoke itself runs on the main thread, the runnable cannot run
                            // before show() below is called, even though it is posted first.
                            Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(sb), 2000L)
                            // On remove, the snackbar spans the parent's width minus 16 dp on each
                            // side.
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                val params = sb.view.layoutParams as ViewGroup.MarginLayoutParams
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                // dpToPx is called on an Int here, and its result is truncated
                                // with toInt just like the bottom margin.
                                params.leftMargin = 16.dpToPx().toInt()
                                params.rightMargin = 16.dpToPx().toInt()
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            // Same gravity setup as the add path. A parent with other params keeps
                            // its own gravity and receives only the width, side margin and bottom
                            // margin changes.
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            // Reapplies the params so the MATCH_PARENT width, 16 dp side margins
                            // and bottom margin all take effect together.
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            // The undo click listener set above is on a view inside this inflated
                            // content, so it only becomes reachable once this addView runs.
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            sb.show()
                        } else {
                            // No context means no snackbar, no undo button and no delayed
                            // runnable; only the observer registration below still happens.
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        // The observer receives the same snackbar that the delayed runnable and
                        // the undo listener were given, or null when none was built.
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                }
            }
            // Mode 1 matches mode 0 except for the analytics label on add and for undoing with
            // FavoriteClickListener mode 2.
            1 -> {
                if (added) {
                    // Second of the four labels; everything after this line in the add path is the
                    // same as in mode 0.
                    AnalyticsLogger.logAddToWishlist("top", "トップページ", product, "top", "伸び率ランキング")
                    // As in mode 0, a null binding skips all UI work for this branch but not the
                    // adapter refresh at the end.
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            inner.icon.visibility = View.VISIBLE
                            inner.icon.setImageResource(R.drawable.ic_heart_white)
                            inner.message.text = host.getText(R.string.already_added_to_favorite)
                            inner.revoke.visibility = View.GONE
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (sb.view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            sb.show()
                        } else {
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                } else {
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        // Mode 1 undoes with FavoriteClickListener mode 2.
                        val onUndo = FavoriteClickListener(fragment, product, adapter, position, 2)
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            inner.icon.visibility = View.GONE
                            inner.message.text = host.getText(R.string.favorite_removed)
                            val undoListener = ClickAndDismissListener(onUndo, sb)
                            inner.revoke.visibility = View.VISIBLE
                            inner.revoke.setOnClickListener(undoListener)
                            // Same 2000 ms delayed runnable as in mode 0. Each removal schedules
                            // its own, regardless of any earlier snackbar from a previous call.
                            Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(sb), 2000L)
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                val params = sb.view.layoutParams as ViewGroup.MarginLayoutParams
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                params.leftMargin = 16.dpToPx().toInt()
                                params.rightMargin = 16.dpToPx().toInt()
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            sb.show()
                        } else {
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                }
            }
            // Mode 2 differs only in its analytics label and in undoing with FavoriteClickListener
            // mode 3.
            2 -> {
                if (added) {
                    // Third of the four labels; the rest of this add path matches modes 0 and 1.
                    AnalyticsLogger.logAddToWishlist("top", "トップページ", product, "top", "お気に入り")
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            inner.icon.visibility = View.VISIBLE
                            inner.icon.setImageResource(R.drawable.ic_heart_white)
                            inner.message.text = host.getText(R.string.already_added_to_favorite)
                            inner.revoke.visibility = View.GONE
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (sb.view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            sb.show()
                        } else {
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                } else {
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        // Mode 2 undoes with FavoriteClickListener mode 3, the highest value
                        // passed by any branch.
                        val onUndo = FavoriteClickListener(fragment, product, adapter, position, 3)
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            inner.icon.visibility = View.GONE
                            inner.message.text = host.getText(R.string.favorite_removed)
                            val undoListener = ClickAndDismissListener(onUndo, sb)
                            inner.revoke.visibility = View.VISIBLE
                            inner.revoke.setOnClickListener(undoListener)
                            // Same delayed runnable setup as the other removal branches, posted
                            // before show().
                            Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(sb), 2000L)
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                val params = sb.view.layoutParams as ViewGroup.MarginLayoutParams
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                params.leftMargin = 16.dpToPx().toInt()
                                params.rightMargin = 16.dpToPx().toInt()
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            sb.show()
                        } else {
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                }
            }
            else -> {
                // Any mode other than 0, 1 or 2 lands here, so an unexpected value still shows a
                // snackbar rather than doing nothing.
                if (added) {
                    // Fourth label, used for every mode outside 0 to 2.
                    AnalyticsLogger.logAddToWishlist("top", "トップページ", product, "top", "再び購入")
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            inner.icon.visibility = View.VISIBLE
                            inner.icon.setImageResource(R.drawable.ic_heart_white)
                            inner.message.text = host.getText(R.string.already_added_to_favorite)
                            inner.revoke.visibility = View.GONE
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                (sb.view.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            sb.show()
                        } else {
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                } else {
                    val binding = fragment._binding as MainMenuBinding?
                    if (binding != null) {
                        val v: ConstraintLayout = binding.rootView
                        val bottomMarginDp = 70f
                        val bottomMarginPx = bottomMarginDp.dpToPx().toInt()
                        // The fallback undoes with FavoriteClickListener mode 0. This completes
                        // the pattern seen across the branches: 0 to 1, 1 to 2, 2 to 3, and any
                        // other value to 0.
                        val onUndo = FavoriteClickListener(fragment, product, adapter, position, 0)
                        val host = fragment.context
                        val sb: Snackbar?
                        if (host != null) {
                            sb = Snackbar.make(v, "", Snackbar.LENGTH_SHORT)
                            val inner = ToastRoundedBinding.inflate(LayoutInflater.from(v.context))
                            inner.icon.visibility = View.GONE
                            inner.message.text = host.getText(R.string.favorite_removed)
                            val undoListener = ClickAndDismissListener(onUndo, sb)
                            inner.revoke.visibility = View.VISIBLE
                            inner.revoke.setOnClickListener(undoListener)
                            // As in the other removal branches, this is scheduled independently of
                            // the snackbar's own LENGTH_SHORT duration.
                            Handler(Looper.getMainLooper()).postDelayed(DismissWhenShown(sb), 2000L)
                            if (sb.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                val params = sb.view.layoutParams as ViewGroup.MarginLayoutParams
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                params.leftMargin = 16.dpToPx().toInt()
                                params.rightMargin = 16.dpToPx().toInt()
                            }
                            // アンカーしつつ下から浮かせる
                            val layoutParams = sb.view.layoutParams
                            when (layoutParams) {
                                is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.bottomMargin = bottomMarginPx
                            }
                            sb.view.layoutParams = layoutParams
                            // 埋め込みビューを適用
                            val snackbarContent: ConstraintLayout = inner.rootLayout
                            snackbarContent.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            sb.view.background = null
                            sb.view.setPadding(0, 0, 0, 0)
                            if (sb.view is FrameLayout) {
                                (sb.view as? FrameLayout)?.addView(snackbarContent, 0)
                            }
                            // Shown last, after content, params and background are all set, as in
                            // every branch.
                            sb.show()
                        } else {
                            sb = null
                        }
                        // ライフサイクルに紐付ける
                        val lifecycle = fragment.lifecycle
                        // Last UI step of the fallback branch; registration happens even when the
                        // snackbar is null.
                        lifecycle.addObserver(SnackbarLifecycleObserver(sb, lifecycle))
                    }
                }
            }
        }
        // Runs after whichever branch ran, even when the binding or context was null, so the row
        // at position is rebound every time. It relies on the position captured at construction
        // still matching the same product in the adapter.
        adapter.notifyItemChanged(position)
    }
}
