/*
 * Keeps a JSON-encoded list of product IDs in preferences, ordered newest first.
 */
package jp.co.evtalix.app.repo

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson

/**
 * Maintains a recently-viewed product ID list in DataStore.
 * Keeps the most recent 10 entries; deduplicates.
 */
class RecentProductSaver(private val productId: String) {
    /**
     * Called with MutablePreferences, so it runs inside a DataStore edit.
     */
    fun update(preferences: MutablePreferences) {
        val current = preferences[RecentProductsKeys.recentProductsKey] ?: ""
        val list: ArrayList<String> = try {
            // A missing key gives an empty string, which Gson parses to null, so ?: starts an
            // empty list. Malformed JSON is caught and also starts an empty list.
            Gson().fromJson(current, object : com.google.gson.reflect.TypeToken<List<String>>() {}.type) ?: ArrayList()
        } catch (_: Exception) { ArrayList() }
        if (list.contains(productId)) list.remove(productId)
        list.add(0, productId)
        // With 10 stored IDs, a new ID makes 11 and the oldest is dropped. A repeated ID is only
        // moved to the front.
        if (list.size > 10) list.removeAt(list.size - 1)
        preferences[RecentProductsKeys.recentProductsKey] = Gson().toJson(list)
    }
}
