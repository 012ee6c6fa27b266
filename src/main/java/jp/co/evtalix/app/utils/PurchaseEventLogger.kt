/*
 * Sends one AppsFlyer af_purchase event per purchase, built from three lists that run in step.
 * Index i of each list describes the same item: its SKU code, quantity and category name.
 */
package jp.co.evtalix.app.utils

import android.util.Log
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.UiHelpers

/**
 * Log purchase events to AppsFlyer.
 */
fun logPurchases(purchases: List<PurchaseItem>) {
    purchases.forEach { purchaseItem ->
        val itemCategories = ArrayList<String>()
        val skuIds = ArrayList<String>()
        val qty = ArrayList<Int>()

        purchaseItem.items.forEach { item ->
            skuIds.add(item.product.code)
            qty.add(item.quantity)
            // Items without a resolvable category add "", so the lists stay the same length.
            itemCategories.add(CategoryAnalytics.getItemCategoryName(item))
        }

        val eventName = "af_purchase"
        val eventValues = hashMapOf<String, Any?>()
        // Revenue and price both carry the purchase amount, order and receipt ids both carry its
        // id, and the currency is fixed to JPY.
        eventValues["af_revenue"] = purchaseItem.amount
        eventValues["af_price"] = purchaseItem.amount
        eventValues["af_content_id"] = skuIds
        eventValues["af_content_type"] = itemCategories
        eventValues["af_currency"] = "JPY"
        eventValues["af_quantity"] = qty
        eventValues["af_order_id"] = purchaseItem.id
        eventValues["af_receipt_id"] = purchaseItem.id

        val message = "purchase: $eventValues"
        if (UiHelpers.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: $message")
        }

        val instance = AppsFlyerLib.getInstance()
        // An empty purchases list sends nothing, and a purchase with no items still sends an event
        // with empty lists.
        instance.logEvent(TheApp.instance.applicationContext, eventName, eventValues)
    }
}
