/*
 * Handles a product tap on the category coupon list: it looks up the code, logs a select-item
 * event with the fragment's category, then navigates to product detail.
 */
package jp.co.evtalix.app.ui.coupon

import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.AnalyticsLogger

object CategoryCouponProductNavigation {
    fun navigate (prodCode: String, fragment: CategoryCouponListFragment) {
        // When the lookup returns null, nothing is logged and no navigation happens.
        CategoryProvider.getAvailableProduct (prodCode)?.let { product ->
            AnalyticsLogger.logSelectItem (
                    "coupon",
                    fragment.args.category,
                    product,
                    "coupon",
                    "\u30af\u30fc\u30dd\u30f3\u4e00\u89a7(\u30ab\u30c6\u30b4\u30ea\u5225)")

            // The product travels as its ByteString form inside
            // ActionCategoryCouponsToProductDetail.
            fragment.findNavController ().navigate (
                    ActionCategoryCouponsToProductDetail (product.toByteString ()))
        }
    }
}
