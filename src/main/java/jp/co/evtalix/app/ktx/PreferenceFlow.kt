/*
 * Adapts a preferences flow into a Flow<String> whose behaviour is fixed by the constructor used.
 * In Target mode each snapshot passes through StringPreferenceCollector, which emits the key's
 * value. In Once mode the source is filtered with dropWhile using the stored function as
 * predicate, and the surviving items go to the collector.
 */
package jp.co.evtalix.app.ktx

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

class PreferenceFlow : Flow<String> {

    /**
     * Each constructor assigns all three fields, so they are initialised before collect runs.
     */
    private lateinit var mode: Mode
    private lateinit var source: Flow<Preferences>
    private lateinit var extra: Any

    // Target emits the key's string value; Once collects through a flag-holding collector.
    enum class Mode {
        Target, Once
    }

    constructor(source: Flow<Preferences>, key: Preferences.Key<String>) {
        this.source = source
        this.extra = key
        this.mode = Mode.Target
    }

    /**
     * The function is later cast to a suspend (Any?) -> Boolean predicate, so it must have that
     * shape.
     */
    constructor(source: Flow<Preferences>, alternate: Function2<*, *, *>) {
        this.source = source
        this.extra = alternate
        this.mode = Mode.Once
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<String>) {
        when (mode) {
            Mode.Target -> {
                val consumer = StringPreferenceCollector(collector, extra as Preferences.Key<String>)
                source.collect(consumer)
            }
            Mode.Once -> {
                // dropWhile keeps a new flag for each collect call, so separate collections never
                // share state.
                (source as Flow<Any?>).dropWhile(extra as suspend (Any?) -> Boolean)
                    .collect(collector as FlowCollector<Any?>)
            }
        }
    }
}
