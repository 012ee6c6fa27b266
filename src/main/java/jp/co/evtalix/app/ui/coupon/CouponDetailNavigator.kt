package jp.co.evtalix.app.ui.coupon

import android.content.Context
import android.content.Intent
import jp.co.evtalix.app.model.proto.Coup

object CouponDetailNavigator {

    /**
     * Opens CouponDetailActivity for a coupon; the coupon is passed as its serialized bytes.
     */
    fun startCouponDetail(
        context: Context,
        keyFromProductPage: Boolean,
        coupon: Coup.Coupon?
    ) {
        val intent = Intent(context, CouponDetailActivity::class.java).apply {
            putExtra("keyFromProductPage", keyFromProductPage)
            // A null coupon still puts the extra, with a null value, so the reader must handle a
            // missing byte array.
            putExtra("KEY_COUP_COUPON", coupon?.toByteArray())
        }
        context.startActivity(intent)
    }
}
