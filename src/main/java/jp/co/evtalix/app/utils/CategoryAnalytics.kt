/*
 * Looks up the name of a cart item's first category and sends AppsFlyer list-view events, also
 * writing each payload to the debug log in debug builds. The category lookup is also used by the
 * purchase logger to fill each item's category.
 */
package jp.co.evtalix.app.utils

import android.util.Log
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.cart.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * CategoryAnalytics handles category related AppsFlyer events.
 */
object CategoryAnalytics {

    /**
     * The scope runs on the main dispatcher, and its SupervisorJob keeps one failing child from
     * cancelling the others.
     */
    val appScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Returns the name of the item's first category, or an empty string.
     */
    fun getItemCategoryName(item: Item): String {
        // Only the first category code counts. An empty code list, an unknown code or a null name
        // all fall through to the empty string.
        item.product.categoryCodesList.firstOrNull()?.let { cat1 ->
            CategoryProvider.findCategory(cat1, CategoryProvider.getCategories())?.name?.let { category ->
                return category
            }
        }

        return ""
    }

    /**
     * Logs an AppsFlyer list view event.
     */
    fun logContentListView(type: String, codes: List<String>) {
        val eventName = "af_list_view"
        val eventValues = hashMapOf<String, Any?>()
        eventValues["af_content_type"] = type
        eventValues["af_content_list"] = codes

        val message = "contentList: $type, $codes"
        // The payload is logged only when the build_type string resource equals "debug".
        if (UiHelpers.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: $message")
        }
        // The event is sent in every build type, using the application context.
        AppsFlyerLib.getInstance().logEvent(TheApp.instance.applicationContext, eventName, eventValues)
    }
}
