/*
 * Holds the app DataStore and the preference key where search history is kept as a JSON string,
 * and exposes that history as LiveData with save and clear operations. Saving runs the
 * read-modify-write in SearchHistoryUpdater inside one DataStore edit, and clearing runs
 * asynchronously in GlobalScope.
 */
package jp.co.evtalix.app.utils

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.appDataStore
import jp.co.evtalix.app.ktx.observePreference
import jp.co.evtalix.app.repo.FlowMapper
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object SearchHistoryStore {

    val dataStore = TheApp.instance.appDataStore
    val searchHistoryKey = stringPreferencesKey("keySearchHistory")
    val searchHistoryLiveData = FlowMapper(dataStore.observePreference(searchHistoryKey), 1)
        .asLiveData()
    @Suppress("UNCHECKED_CAST")
    val searchHistoryLazy = lazy { CouponAdapterFactory(27)() as MutableLiveData<List<KindedTriple>> }

    suspend fun saveSearchHistory(
        kind: String, keyword: String? = null, productCode: String? = null,
        categoryCode: String? = null
    ) {
        // When all three fields are null or empty, nothing is written, so blank searches never
        // enter the history.
        if (keyword.isNullOrEmpty() && productCode.isNullOrEmpty() && categoryCode.isNullOrEmpty())
            return

        // DataStore applies the edit as one atomic read-modify-write, so two saves at the same
        // time do not overwrite each other's result.
        dataStore.edit(SearchHistoryUpdater(kind, keyword, productCode, categoryCode)::update)
    }

    val historyRefresh = MutableLiveData<Any?>()

    /**
     * Empties the stored history. The DataStore edit runs in its own coroutine, so it may finish
     * after this returns.
     */
    fun clearSearchHistory() {
        GlobalScope.launch { ClearPreferencesJob().clearPreferences() }
    }
}
