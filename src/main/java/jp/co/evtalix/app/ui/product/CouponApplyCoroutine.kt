/*
 * Puts a loaded coupon into one of the two product views on the detail screen, chosen by unit
 * type, and routes that view's login request to the fragment.
 */
package jp.co.evtalix.app.ui.product

import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.model.proto.Coup

fun applyCoupon(
    fragment: ProductDetailFragment,
    unitType: Coup.UnitType,
    coupon: Coup.Coupon
) {
    // Unit types other than loose or case leave both views unchanged.
    when (unitType) {
        Coup.UnitType.UNIT_TYPE_LOOSE -> {
            val binding = fragment.binding as ProductDetailBinding
            binding.singleProduct.setCoupon(coupon)
            binding.singleProduct.setOnRequireLoginListener(fragment::showLoginPrompt)
        }
        Coup.UnitType.UNIT_TYPE_CASE -> {
            val binding = fragment.binding as ProductDetailBinding
            binding.fclProduct.setCoupon(coupon)
            binding.fclProduct.setOnRequireLoginListener(fragment::showLoginPrompt)
        }
        else -> Unit
    }
}
