/*
 * Gives the same result as productsByCodeCoroutine: it drops the current code, fetches the
 * available products, and keeps only in-stock ones. Here mapNotNull does the filtering by mapping
 * out-of-stock items to null.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat

internal suspend fun productsByCodeCoroutineAlt(
    codes: List<String>,
    code: String
): List<Cat.Product> =
    CategoryProvider.getAvailableProducts(
        codes.filter {
            it != code
        })
        .mapNotNull {
            if (!it.isOutOfStock()) {
                it
            } else {
                null
            }
        }
