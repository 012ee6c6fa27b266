/*
 * Reports whether CouponManager can load a product by its code; returns null when no product is
 * given.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.CouponManager

private suspend fun checkProductAvailabilityCoroutine(item: Cat.Product?): Boolean? {
    if (item == null) {
        return null
    }
    return CouponManager.loadProduct(item.code) != null
}
