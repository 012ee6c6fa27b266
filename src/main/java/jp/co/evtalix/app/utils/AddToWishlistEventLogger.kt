/*
 * Reports an add-to-wishlist event to AppsFlyer for a catalogue product rather than a cart item.
 * It sends the current unit price, the product code, a category name and the currency, but no
 * quantity. The category name is looked up through CategoryProvider at the time log() runs.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.TheApp as AppContextProvider
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.ktx.getCurrentUnitPrice
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat

class AddToWishlistEventLogger(
    private val product: Cat.Product
) {
    fun log() {
        val eventMap = hashMapOf<String, Any>(
            AFInAppEventParameterName.PRICE to product.getCurrentUnitPrice(),
            AFInAppEventParameterName.CONTENT_ID to product.code,
            AFInAppEventParameterName.CONTENT_TYPE to
                if (product.categoryCodesList.isNotEmpty()) {
                    // Only the first category code is used; if the product has no codes, or the
                    // lookup finds no category, CONTENT_TYPE is sent as an empty string.
                    CategoryProvider
                        .findCategory(product.categoryCodesList.first(), CategoryProvider.getCategories())
                        ?.name
                        ?: ""
                } else {
                    ""
                },
            AFInAppEventParameterName.CURRENCY to "JPY"
        )
        AppsFlyerLib.getInstance().logEvent(AppContextProvider.getApp().applicationContext, AFInAppEventType.ADD_TO_WISH_LIST, eventMap)
    }
}
