/*
 * Fetches a product's coupon by code and passes it, with its smallest unit type, to applyCoupon.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.ktx.getMinProductUnitType
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadCoupon(
    fragment: ProductDetailFragment,
    product: Cat.Product
) {
    // A null coupon or unit type stops here and shows nothing.
    CouponManager.loadProduct(product.code)?.let { coupon ->
        coupon.getMinProductUnitType()?.let { bestUnitType ->
            launch(Dispatchers.Main) {
                applyCoupon(fragment, bestUnitType, coupon)
            }
        }
    }
}
