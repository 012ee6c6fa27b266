/*
 * Turns a favourite toggle on a product row into feedback for the user, as a function object the
 * caller invokes once. When isFavorite is true it logs a wishlist analytics event and shows a
 * snackbar saying the item is already a favourite. Otherwise it shows a wider "removed" snackbar
 * whose revoke button is wired to a FavoriteItemClickListener2 for the same product, adapter and
 * position. Both branches build a snackbar the same way: a ToastRoundedBinding layout is put
 * inside an empty-text snackbar, the fragment's optional callback is attached, and the snackbar is
 * handed to the fragment lifecycle. Both branches end by refreshing the row at position.
 */
package jp.co.evtalix.app.ui.home

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ToastRoundedBinding
import app.ui.binding.FragmentSubmenuBinding
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.ClickAndDismissListener
import jp.co.evtalix.app.ktx.DismissWhenShown
import jp.co.evtalix.app.ktx.RemoveSnackbarCallback
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.runWhenStopped
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.favorite.FavoriteItemClickListener2
import jp.co.evtalix.app.utils.AnalyticsLogger

class FavoriteToggleAction(
    private val isFavorite: Boolean,
    private val binding: FragmentSubmenuBinding,
    private val product: Cat.Product,
    private val fragment: SubMenuFragment,
    private val adapter: BaseListAdapter,
    private val position: Int
) : () -> Unit {

    override fun invoke() {

        // snackbarCallback may supply a Snackbar callback. When it is null, neither addCallback
        // nor RemoveSnackbarCallback is used.
        val adapter2 = fragment.snackbarCallback
        if (isFavorite) {
            // The screen title comes from this binding's title bar, not from the fragment's own
            // binding.
            val screenTitle = binding.titleBar.title
            val category = fragment.viewModel.category
            // With no category in the view model, the analytics event gets an empty category name.
            val categoryName = category?.name ?: ""
            AnalyticsLogger.logAddToWishlist(
                "product_list_page",
                screenTitle,
                product,
                "product_list_page",
                categoryName
            )

            // The snackbar is built only while the fragment still has a binding; otherwise the
            // method goes straight to refreshing the row.
            fragment.binding?.let { sf ->

                val snackBarRoot = binding.root

                // A 70 dp bottom margin, converted with dpToPx, keeps the snackbar clear of
                // content at the bottom of the screen.
                val bottomMargin = 70f.dpToPx().toInt()
                val callback = adapter2

                // snackbar is null when the fragment has no context, and that null is still passed
                // to RemoveSnackbarCallback and bindSnackbarLifecycle below.
                val snackbar = fragment.context?.let { context ->
                    Snackbar.make(snackBarRoot, "", Snackbar.LENGTH_SHORT).also {
                        val text  = context.getText(R.string.already_added_to_favorite)
                        val snackbarBinding =
                            ToastRoundedBinding.inflate(LayoutInflater.from(snackBarRoot.context))
                        snackbarBinding.icon.visibility = View.VISIBLE
                        snackbarBinding.icon.setImageResource(R.drawable.ic_heart_white)
                        snackbarBinding.message.text = text
                        snackbarBinding.revoke.visibility = View.GONE
                        // The width is changed on the params object the view already holds, so the
                        // same object read again below keeps WRAP_CONTENT, and the snackbar
                        // shrinks to the size of its message.
                        if (it.view.layoutParams is ViewGroup.MarginLayoutParams) {
                            (it.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        val layoutParams = it.view.layoutParams
                        // Gravity is set only for these three params types; any other parent type
                        // keeps the snackbar's default placement.
                        when (layoutParams) {
                            is FrameLayout.LayoutParams ->
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is CoordinatorLayout.LayoutParams ->
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is LinearLayout.LayoutParams ->
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        }
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.bottomMargin = bottomMargin
                        }
                        // Assigning the params back makes the view apply the new gravity, width
                        // and margin.
                        it.view.layoutParams = layoutParams
                        snackbarBinding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                        // The default snackbar background and padding are removed so that only the
                        // rounded background of the inflated layout shows.
                        it.view.background = null
                        it.view.setPadding(0, 0, 0, 0)
                        // The custom layout is added only when the snackbar view is a FrameLayout,
                        // at index 0 so it is drawn beneath the view's existing children;
                        // otherwise the snackbar shows only its empty text.
                        if (it.view is FrameLayout) {
                            (it.view as? ViewGroup)?.addView(
                                snackbarBinding.rootLayout, 0
                            )

                        }
                        // The callback is attached before show() so it also gets the shown event.
                        callback?.let { snackbarCallback ->
                            it.addCallback(snackbarCallback)
                        }
                        it.show()
                    }
                }

                // The removal is registered only when there is a callback to remove.
                callback?.let {
                    fragment.lifecycle.runWhenStopped(RemoveSnackbarCallback(snackbar, it))
                }
                UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", snackbar, fragment.lifecycle)
            }

        } else {

            fragment.binding?.let { sf ->

                val snackBarRoot = binding.root
                val bottomMargin = 70f.dpToPx().toInt()
                // Built before the snackbar so the revoke button can run the same favourite action
                // on this product and row.
                val removeFromFavoriteClickListener =
                    FavoriteItemClickListener2(
                        fragment,
                        product,
                        adapter,
                        position,
                        2
                    )
                val callback = adapter2
                val snackbar = fragment.context?.let { context ->
                            val duration = 2000L
                    Snackbar.make(snackBarRoot, "", Snackbar.LENGTH_SHORT).also {
                        val snackbarBinding =
                            ToastRoundedBinding.inflate(LayoutInflater.from(snackBarRoot.context))
                        snackbarBinding.icon.visibility = View.GONE
                        val text  = context.getText(R.string.favorite_removed)
                        snackbarBinding.message.text = text
                        snackbarBinding.revoke.visibility = View.VISIBLE
                        // The revoke click goes through ClickAndDismissListener, which is given
                        // both the favourite listener and this snackbar.
                        snackbarBinding.revoke.setOnClickListener(
                            ClickAndDismissListener(
                                removeFromFavoriteClickListener,
                                it
                            )
                        )
                        // DismissWhenShown for this snackbar is posted on the main looper to run
                        // 2000 ms later.
                        Handler(Looper.getMainLooper()).postDelayed(
                            DismissWhenShown(it),
                            duration
                        )
                        // Unlike the add branch, this snackbar spans the full width, with 16 dp
                        // left and right margins.
                        if(it.view.layoutParams is ViewGroup.MarginLayoutParams){
                            (it.view.layoutParams as ViewGroup.MarginLayoutParams).also {lp->
                                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                                lp.leftMargin = 16.dpToPx().toInt()
                                lp.rightMargin =16.dpToPx().toInt()

                            }
                        }
                        val layoutParams = it.view.layoutParams
                        when (layoutParams) {
                            is FrameLayout.LayoutParams ->
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is CoordinatorLayout.LayoutParams ->
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is LinearLayout.LayoutParams ->
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        }
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.bottomMargin = bottomMargin
                        }
                        it.view.layoutParams = layoutParams
                        snackbarBinding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                        it.view.background = null
                        it.view.setPadding(0, 0, 0, 0)
                        if (it.view is FrameLayout) {
                            (it.view as? ViewGroup)?.addView(
                                snackbarBinding.rootLayout, 0
                            )

                        }
                        callback?.let { snackbarCallback ->
                            it.addCallback(snackbarCallback)
                        }
                        it.show()

                    }
                }
                // Same lifecycle wiring as the add branch, again skipped when there is no
                // callback.
                callback?.let { snackbarCallback ->
                    fragment.lifecycle.runWhenStopped(RemoveSnackbarCallback(snackbar,snackbarCallback))

                }
                UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", snackbar, fragment.lifecycle)

            }
        }
        // This runs in both branches, and even when no snackbar was built, so the row is bound
        // again with its new favourite state.
        adapter.notifyItemChanged(position)
    }
}
