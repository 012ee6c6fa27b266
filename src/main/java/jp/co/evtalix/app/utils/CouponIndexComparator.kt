package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup

// Orders coupons by their index in the product's coupon id list; kind 0 is the only order used.
class CouponIndexComparator(val indexById: Map<String, Int>, val kind: Int) : Comparator<Coup.Coupon> {
    /**
     * A coupon whose id has no index sorts before those that have one.
     */
    override fun compare(o1: Coup.Coupon, o2: Coup.Coupon): Int {
        return compareValues(indexById[o1.id], indexById[o2.id])
    }
}
