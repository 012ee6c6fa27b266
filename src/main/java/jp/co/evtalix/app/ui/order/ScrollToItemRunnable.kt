/*
 * Smoothly scrolls the checkout screen's scroll view so that a list item, or a view inside it
 * chosen by id, comes into view.
 */
package jp.co.evtalix.app.ui.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityCheckoutBinding

class ScrollToItemRunnable(
    private val list: RecyclerView,
    private val position: Int,
    private val viewId: Int?,
    private val binding: ActivityCheckoutBinding,
    private val activity: CheckoutActivity
) :
    Runnable {
    override fun run() {
        // Does nothing when the item at that position has no bound view holder, for example when
        // it isn't laid out yet.
        val holder = list.findViewHolderForAdapterPosition(position) ?: return
        val itemView = holder.itemView
        val target = if (viewId == null) itemView else itemView.findViewById<View>(viewId)!!
        binding.scrollView.smoothScrollTo(
            0, CheckoutActivity.computeOffsetTo(target, binding.scrollView)
        )
    }
}
