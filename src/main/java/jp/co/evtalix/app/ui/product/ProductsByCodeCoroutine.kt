/*
 * Fetches available products for the given codes except code itself, then drops any that are out
 * of stock.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat

internal suspend fun productsByCodeCoroutine(codes: List<String>, code: String): List<Cat.Product> =
    CategoryProvider.getAvailableProducts(
        codes.filter { it != code }
    )
        .filterNot {
            it.isOutOfStock()
        }
