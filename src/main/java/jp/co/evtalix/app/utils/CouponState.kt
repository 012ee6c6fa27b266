package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup

/**
 * A coupon response.
 */
class CouponState(val coupon: Coup.Coupon)
