/*
 * Reports a content-view event to AppsFlyer for a cart item. log() is a suspend function: it first
 * resolves the name of the product's first category on the IO dispatcher, then builds the
 * parameter map and sends it from the caller's context. In debug builds it also writes the
 * category and map to Logcat.
 */
package jp.co.evtalix.app.utils

import android.util.Log
import jp.co.evtalix.app.TheApp as AppContextProvider
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.cart.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentViewEventLogger(
    private val item: Item
) {
    suspend fun log() {
        val category = withContext(Dispatchers.IO) {
            item.product.categoryCodesList.firstOrNull()?.let { code ->
                CategoryProvider.findCategory(
                    code, CategoryProvider.getCategories()
                )?.name?.let { name ->
                    return@withContext name
                }
            }
            return@withContext ""
        }

        val eventMap = hashMapOf<String, Any>(
            AFInAppEventParameterName.PRICE to item.productPrice,
            AFInAppEventParameterName.CONTENT_ID to item.product.code,
            AFInAppEventParameterName.CONTENT_TYPE to category,
            AFInAppEventParameterName.CURRENCY to "JPY"
        )
        // The message is built every time, but it is only written out when the check below passes.
        val message = "contentDetail: $category $eventMap"
        // Logged only in debug builds
        if (UiHelpers.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: $message")
        }
        AppsFlyerLib.getInstance().logEvent(AppContextProvider.getApp().applicationContext, AFInAppEventType.CONTENT_VIEW, eventMap)
    }
}
