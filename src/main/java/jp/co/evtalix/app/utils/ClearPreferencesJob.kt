/*
 * Overwrites the stored search history with an empty string instead of removing the key.
 */
package jp.co.evtalix.app.utils

import androidx.datastore.preferences.core.edit

class ClearPreferencesJob {
    suspend fun clearPreferences() = SearchHistoryStore.dataStore.edit { pref ->
        pref[SearchHistoryStore.searchHistoryKey] = ""
    }
}
