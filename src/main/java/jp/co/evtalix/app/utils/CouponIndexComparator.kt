package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup

// Orders coupons by their position in a product's coupon list (indexById: coupon id to position).
// order 0: first listed first, otherwise last listed first
class CouponIndexComparator(val indexById: Map<String, Int>, val order: Int) : Comparator<Coup.Coupon> {
    /**
     * A coupon whose id is not in the list sorts after every listed one.
     */
    override fun compare(o1: Coup.Coupon?, o2: Coup.Coupon?): Int {
        return when (order) {
            0 -> compareValuesBy(o1, o2) { indexById[it!!.id] ?: Int.MAX_VALUE }
            else -> compareValuesBy(o2, o1) { indexById[it!!.id] ?: Int.MIN_VALUE }
        }
    }
}
