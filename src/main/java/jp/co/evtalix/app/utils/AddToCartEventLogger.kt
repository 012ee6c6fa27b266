/*
 * Reports an add-to-cart event to AppsFlyer for one cart item, sending its price, product code,
 * category name, quantity and the currency "JPY". The parameter map is built fresh on each log()
 * call and passed straight to logEvent.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.TheApp as AppContextProvider
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.model.cart.Item

class AddToCartEventLogger(
    private val item: Item
) {
    fun log() {
        // PRICE is the item's productPrice as stored on the Item; no multiplication by quantity
        // happens here, and QUANTITY is sent as a separate field.
        val eventMap = hashMapOf<String, Any>(
            AFInAppEventParameterName.PRICE to item.productPrice,
            AFInAppEventParameterName.CONTENT_ID to item.product.code,
            AFInAppEventParameterName.CONTENT_TYPE to CategoryAnalytics.getItemCategoryName(item),
            AFInAppEventParameterName.CURRENCY to "JPY",
            AFInAppEventParameterName.QUANTITY to item.quantity
        )
        AppsFlyerLib.getInstance().logEvent(AppContextProvider.getApp().applicationContext, AFInAppEventType.ADD_TO_CART, eventMap)
    }
}
