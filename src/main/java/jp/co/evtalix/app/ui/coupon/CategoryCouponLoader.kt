/*
 * Fetches coupons and products for the fragment's category and hands them to the coupon adapter.
 * The title adapter is kept in the merged adapter only while that list has entries; load is a
 * suspend function and needs a coroutine.
 */
package jp.co.evtalix.app.ui.coupon

import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.utils.CouponManager
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter

object CategoryCouponLoader {
    suspend fun load (fragment: CategoryCouponListFragment) = with (fragment) {
        val list = CouponManager.getCouponsAndProducts (args.category)
        couponAdapter.submitList (list)
        // Adding or removing on every load keeps the title in step with the latest result, so an
        // empty reload hides it again.
        if (list.isNotEmpty ())
            (concatAdapter.value as MergedAdapter).addAdapter (titleAdapter.value as FooterAdapter)
        else
            (concatAdapter.value as MergedAdapter).removeAdapter (titleAdapter.value as FooterAdapter)
    }
}
