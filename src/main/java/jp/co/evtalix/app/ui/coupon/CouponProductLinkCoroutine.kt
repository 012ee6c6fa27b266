/*
 * Suspends to fetch the product for the detail fragment's coupon. It then makes the see-product
 * link navigate to product detail with that product and the list name "coupon".
 */
package jp.co.evtalix.app.ui.coupon

import androidx.navigation.fragment.findNavController

import app.ui.binding.FragmentCouponDetailBinding

import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.CouponManager

class CouponProductLinkCoroutine(private val fragment: CouponDetailFragment) {
    suspend operator fun invoke() {
        // A missing coupon gives an empty code rather than null.
        val code = fragment.coupon?.code.orEmpty()
        val product: Cat.Product = CouponManager.fetchProduct(code);
        val tvSeeProduct = (fragment.binding!! as FragmentCouponDetailBinding).tvSeeProduct
        tvSeeProduct.setOnClickCallback {
            val action = ActionCouponDetailToProductDetail(product.toByteString(), "coupon")
            fragment.findNavController().navigate(action)
        }
    }
}
