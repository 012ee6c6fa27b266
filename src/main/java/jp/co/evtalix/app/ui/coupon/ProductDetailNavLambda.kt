/*
 * Suspend action that opens product detail from the coupon list: it resolves the code to an
 * available product, logs a select-item analytics event and then navigates with the product as a
 * ByteString.
 */
package jp.co.evtalix.app.ui.coupon

import androidx.navigation.fragment.findNavController

import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.AnalyticsLogger

import kotlinx.coroutines.CoroutineScope

/**
 * 商品詳細に画面遷移するときのラムダ
 *
 * @param prodCode 商品コード
 * @param fragment フラグメントインスタンス
 */
class ProductDetailNavLambda(
    private val prodCode: String,
    private val fragment: CouponListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If no available product matches the code, nothing is logged and no navigation happens.
        CategoryProvider.getAvailableProduct(prodCode)?.let {
            AnalyticsLogger.logSelectItem(
                "coupon",
                "クーポン",
                it,
                "coupon",
                "クーポン一覧"
            )
            fragment.findNavController()
                .navigate(CouponListToProductDetailDirections(it.toByteString()))
        }
    }
}
