/*
 * Forwards each preferences snapshot downstream as the key's string value.
 */
package jp.co.evtalix.app.ktx

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Collects preference value and calls downstream flow.
class StringPreferenceCollector(
    val downstream: FlowCollector<String>,
    val key: Preferences.Key<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key becomes "", so absent and empty look the same downstream.
        downstream.emit(value[key].orEmpty())
    }
}
