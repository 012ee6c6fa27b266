/*
 * Performs one history write inside a DataStore edit. It parses the stored JSON list, drops
 * same-kind entries that the new search supersedes, limits growth at 20 entries, puts the new
 * entry first and serializes the list back under the same key.
 */
package jp.co.evtalix.app.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class SearchHistoryUpdater(
    private val kind: String,
    private val keyword: String?,
    private val productCode: String?,
    private val categoryCode: String?
) {

    suspend fun update(preferences: MutablePreferences) {
        val histories = preferences[SearchHistoryStore.searchHistoryKey]
        val searchHistories: ArrayList<KindedTriple> = try {
            Gson().fromJson(
                histories ?: "",
                SearchHistoryReadType().type
            )
        } catch (ex: Exception) {
            // Any exception while parsing discards the stored value and starts from an empty list.
            ArrayList()
        }

        val overwrites = mutableListOf<KindedTriple>()
        // Same-kind entries matching any one field are dropped so the new search replaces them.
        // Null or empty arguments never match, so entries sharing only an empty field are kept.
        searchHistories.asIterable().filter {
            kind == it.kind &&
                    ((!keyword.isNullOrEmpty() && keyword == it.first) ||
                            (!productCode.isNullOrEmpty() && productCode == it.second) ||
                            (!categoryCode.isNullOrEmpty() && categoryCode == it.third))
        }.also(overwrites::addAll)
        searchHistories.removeAll(overwrites)
        // With 20 entries and no match, the last (oldest) entry is removed and the list stays at
        // 20 after insertion; a list already longer than 20 loses only one entry.
        if (searchHistories.size >= 20) {
            searchHistories.removeAt(searchHistories.size - 1)
        }
        // Null fields are stored as empty strings, and the matching filter never treats these as
        // equal.
        searchHistories.add(
            0, KindedTriple(
                kind, keyword ?: "", productCode ?: "", categoryCode ?: ""
            )
        )
        preferences[SearchHistoryStore.searchHistoryKey] = Gson().toJson(
            searchHistories,
            SearchHistoryWriteType().type
        )
    }

    private class SearchHistoryReadType : TypeToken<List<KindedTriple?>?>()
    private class SearchHistoryWriteType : TypeToken<List<KindedTriple?>?>()
}
