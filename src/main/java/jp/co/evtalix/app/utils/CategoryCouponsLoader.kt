/*
 * Looks up one category's coupon ids in CouponManager.errorLiveData on the default dispatcher and
 * resolves them to coupons from CouponManager.userCouponsLiveData.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryCouponsLoader(private val categoryName: String) {
    suspend fun load(): List<Coup.Coupon> = withContext(Dispatchers.Default) {
        val categories = CouponManager.errorLiveData.value ?: return@withContext arrayListOf()
        val category = categories.find { it.name == categoryName }
        // An unset category list, an unknown category name or a category with no ids each return
        // an empty list.
        val idList = category?.couponIdsList ?: return@withContext arrayListOf()
        val list = mutableListOf<Coup.Coupon>()
        for (id in idList) {
            val item = CouponManager.userCouponsLiveData.value
                ?: mutableListOf()
            // Ids with no matching user coupon are skipped, so the result keeps the category's id
            // order but may be shorter.
            val coupon = item.find { it.id == id }
            if (coupon != null) {
                list.add(coupon)
            }
        }
        list
    }
}
