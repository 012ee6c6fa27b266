/*
 * Looks up a coupon for a product's code and shows it on whichever of the dialog's two item rows
 * matches the coupon's smallest unit type: loose goes to the single row, case goes to the case
 * row, and any other type goes to neither.
 */
package jp.co.evtalix.app.ui.dialog

import jp.co.evtalix.app.ktx.getMinProductUnitType
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.loadCoupon(product: Cat.Product, dialog: ProductEditingDialog) {
    val category = product.code
    val coupon = CouponManager.loadProduct(category) ?: return
    val type = coupon.getMinProductUnitType() ?: return
    launch(Dispatchers.Main) {
        when(type) {
            Coup.UnitType.UNIT_TYPE_LOOSE -> dialog.binding.singleProduct.setCoupon(coupon)
            Coup.UnitType.UNIT_TYPE_CASE -> dialog.binding.fclProduct.setCoupon(coupon)
            else -> {
            }
        }
    }
}
