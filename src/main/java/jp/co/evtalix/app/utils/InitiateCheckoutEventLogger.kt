/*
 * Reports a checkout-start event to AppsFlyer for a list of cart items. CONTENT_ID, CONTENT_TYPE
 * and QUANTITY are three parallel lists, each filled in the order of items. So for items [A×2,
 * B×1], index 0 in every list refers to A and index 1 refers to B.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.TheApp as AppContextProvider
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.cart.Item

class InitiateCheckoutEventLogger(
    private val items: List<Item>
) {
    fun log() {
        // PRICE is read from the shared Cart object, not summed from the items passed in, so the
        // two can differ if items is not the whole cart.
        val checkOutEventMap = hashMapOf<String, Any>(
            AFInAppEventParameterName.PRICE to Cart.totalPrice,
            AFInAppEventParameterName.CONTENT_ID to arrayListOf<String>().apply {
                items.forEach {
                    add(it.product.code)
                }
            },
            AFInAppEventParameterName.CONTENT_TYPE to arrayListOf<String>().apply {
                items.forEach {
                    // Category names come from the same helper the add-to-cart logger uses, so the
                    // two events report matching CONTENT_TYPE values.
                    add(CategoryAnalytics.getItemCategoryName(it))
                }
            },
            AFInAppEventParameterName.CURRENCY to "JPY",
            AFInAppEventParameterName.QUANTITY to arrayListOf<Int>().apply {
                items.forEach {
                    add(it.quantity)
                }
            }
        )
        AppsFlyerLib.getInstance()
            .logEvent(AppContextProvider.getApp().applicationContext, AFInAppEventType.INITIATED_CHECKOUT, checkOutEventMap)
    }
}
