/*
 * Shows or hides a count badge on the delivery filter's badge view once the view tree has been
 * laid out, and keeps the BadgeDrawable on the hosting fragment so later passes reuse it. The mode
 * picks which fragment type holds that drawable: 1 for DiscountedFragment, 0 for SubMenuFragment
 * and any other value for SearchFragment, and the three branches otherwise run the same steps.
 * Each listener removes itself on its first callback, so it acts once, and a new count needs a
 * newly registered listener. The fragment passed in must match the mode, or the cast throws
 * ClassCastException.
 */
package jp.co.evtalix.app.ui.home

import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.search.DiscountedFragment
import jp.co.evtalix.app.ui.search.SearchFragment
import app.ui.binding.DeliveryFilterBinding
import util.BadgeUtil

internal class BadgeAttachListener(
    private val holder: DeliveryFilterBinding,
    private val badgeCount: Int,
    private val fragment: BaseBindingFragment<*>,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs after a layout pass, so the badge view already has its size when the badge is placed
     * against it.
     */
    override fun onGlobalLayout() {
        when(mode) {
            1 -> {
                val badgeView = holder.badgeView as TextView
                // Unregistering first keeps the callback from running again on each later layout
                // and attaching the badge again.
                badgeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // badge
                val discountFragment = fragment as DiscountedFragment
                // A count of zero or below clears the selected state and detaches the stored
                // drawable, while a positive count such as 3 marks the view selected and shows 3
                // on the badge.
                if (badgeCount > 0) {
                    badgeView.isSelected = true
                    // Creates the drawable only when the fragment holds none, so a second listener
                    // updates the same badge instead of making another.
                    discountFragment.badgeDrawable = discountFragment.badgeDrawable ?: BadgeDrawable.create(badgeView.context)
                    discountFragment.badgeDrawable?.run {
                        number = badgeCount
                        isVisible = true
                        badgeGravity = BadgeDrawable.TOP_END
                        backgroundColor = ContextCompat.getColor(badgeView.context,R.color.pink_main)
                        BadgeUtil.setBorderColor(this, ContextCompat.getColor(badgeView.context,R.color.white))
                        badgeTextColor = ContextCompat.getColor(badgeView.context,R.color.white)
                        // Both offsets are 4 dp converted to pixels, with toInt dropping any
                        // fraction.
                        horizontalOffset = 4.dpToPx().toInt()
                        verticalOffset = 4.dpToPx().toInt()
                        BadgeUtils.attachBadgeDrawable(this, badgeView)
                    }
                } else {
                    badgeView.isSelected = false
                    BadgeUtils.detachBadgeDrawable(discountFragment.badgeDrawable, badgeView)
                }
            }
            0 -> {
                val badgeView = holder.badgeView as TextView
                badgeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Badge
                val submenuFragment = fragment as SubMenuFragment
                if (badgeCount > 0) {
                    badgeView.isSelected = true
                    // Same reuse as the discount branch, but the drawable lives in the submenu
                    // fragment's badge field.
                    submenuFragment.badge = submenuFragment.badge ?: BadgeDrawable.create(badgeView.context)
                    submenuFragment.badge?.run {
                        number = badgeCount
                        isVisible = true
                        badgeGravity = BadgeDrawable.TOP_END
                        backgroundColor = ContextCompat.getColor(badgeView.context,R.color.pink_main)
                        BadgeUtil.setBorderColor(this, ContextCompat.getColor(badgeView.context,R.color.white))
                        badgeTextColor = ContextCompat.getColor(badgeView.context,R.color.white)
                        horizontalOffset = 4.dpToPx().toInt()
                        verticalOffset = 4.dpToPx().toInt()
                        BadgeUtils.attachBadgeDrawable(this, badgeView)
                    }
                } else {
                    badgeView.isSelected = false
                    BadgeUtils.detachBadgeDrawable(submenuFragment.badge, badgeView)
                }
            }
            else -> {
                val badgeView = holder.badgeView as TextView
                badgeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Badge
                val searchFragment = fragment as SearchFragment
                if (badgeCount > 0) {
                    badgeView.isSelected = true
                    // Here the search fragment's badgeDrawable holds the reused drawable.
                    searchFragment.badgeDrawable =  searchFragment.badgeDrawable ?: BadgeDrawable.create(badgeView.context)
                    searchFragment.badgeDrawable?.run {
                        number = badgeCount
                        isVisible = true
                        badgeGravity = BadgeDrawable.TOP_END
                        backgroundColor = ContextCompat.getColor(badgeView.context,R.color.pink_main)
                        BadgeUtil.setBorderColor(this, ContextCompat.getColor(badgeView.context,R.color.white))
                        badgeTextColor = ContextCompat.getColor(badgeView.context,R.color.white)
                        horizontalOffset = 4.dpToPx().toInt()
                        verticalOffset = 4.dpToPx().toInt()
                        BadgeUtils.attachBadgeDrawable(this, badgeView)
                    }
                } else {
                    badgeView.isSelected = false
                    BadgeUtils.detachBadgeDrawable(searchFragment.badgeDrawable, badgeView)
                }
            }
        }
    }
}
