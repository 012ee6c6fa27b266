/*
 * Shows or hides the coupon badge depending on whether the product has a coupon.
 */
package jp.co.evtalix.app.ui.product

import android.view.View
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.model.proto.Cat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCouponVisibility(
    productBinding: ProductDetailBinding,
    product: Cat.Product?
) {
    // The lookup runs on IO, and the visibility change then runs back on the caller's context.
    val couponAvailable = withContext(Dispatchers.IO) { hasCoupon(product) }
    productBinding.hasCoupon.visibility = if (couponAvailable) View.VISIBLE else View.GONE
}
