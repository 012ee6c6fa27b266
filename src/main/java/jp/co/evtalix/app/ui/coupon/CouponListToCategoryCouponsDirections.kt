/*
 * Navigation action from the coupon list to one category's coupon list, carrying the category
 * string as its only argument; equality and hash code depend on that string alone.
 */
package jp.co.evtalix.app.ui.coupon

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.co.evtalix.app.R

class CouponListToCategoryCouponsDirections(
    val category: String
) : NavDirections {
    override val actionId: Int get() = R.id.actionCouponListToCategoryCoupons

    override val arguments: Bundle get() {
        val result = Bundle()
        // The destination receives the category under the key "category".
        result.putString("category", this.category)
        return result
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponListToCategoryCouponsDirections) {
            return false
        }
        if (category != other.category) {
            return false
        }
        return true
    }


    override fun hashCode(): Int {
        return category.hashCode()
    }

    override fun toString(): String {
        return "ActionCouponListToCategoryCoupons(category=$category)"
    }
}
