/*
 * Declares a Context preferences DataStore and a helper that wraps its data, with read
 * IOExceptions replaced by empty preferences, in a PreferenceFlow for one string key.
 */
package jp.co.evtalix.app.ktx

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.catch
import java.io.IOException

// preference store
val Context.appDataStore by preferencesDataStore(name = "kak_store")

// convenient accessor
fun DataStore<Preferences>.observePreference(key: Preferences.Key<String>): PreferenceFlow {
    return PreferenceFlow(
        data.catch { exception ->
            if (exception is IOException) {
                // An empty preferences snapshot has no keys, so the string collector then yields
                // "" for the key.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        },
        key
    )
}
