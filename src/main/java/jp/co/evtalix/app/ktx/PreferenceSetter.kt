/*
 * Holds a key and value pair and writes it into mutable preferences when invoked.
 */
package jp.co.evtalix.app.ktx

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

// functor for preference key
class PreferenceSetter<T>(private val key: Preferences.Key<T>, private val value: T) {

    /**
     * Writing an existing key overwrites its value.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
