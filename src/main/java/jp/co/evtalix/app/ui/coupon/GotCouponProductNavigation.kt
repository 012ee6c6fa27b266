/*
 * Handles a product tap on the received-coupons screen: it looks up the product, logs a
 * select-item event using the title bar's text as the list name, and moves to product detail.
 */
package jp.co.evtalix.app.ui.coupon

import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentGotCouponsBinding
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.AnalyticsLogger

object GotCouponProductNavigation {
    fun navigate (
            prodCode: String, binding: FragmentGotCouponsBinding, fragment: GotCouponsFragment) {
        // A null lookup skips both logging and navigation.
        CategoryProvider.getAvailableProduct (prodCode)?.let { product ->
            AnalyticsLogger.logSelectItem (
                    "coupon",
                    binding.titleBar.title,
                    product,
                    "coupon",
                    "\u30af\u30fc\u30dd\u30f3\u4e00\u89a7(\u30ab\u30c6\u30b4\u30ea\u5225)")

            // The product is passed as its ByteString form.
            fragment.findNavController ().navigate (
                    ActionCouponToProductDetail (
                            product.toByteString ()))
        }
    }
}
