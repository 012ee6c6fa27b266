/*
 * Decodes each emitted JSON string into a list with Gson and passes that list downstream. A null
 * string, a null result or any parse exception sends an empty list instead.
 */
package jp.co.evtalix.app.repo

import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class JsonStringListCollector(
    private val downstream: FlowCollector<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val json = value as String?
        val items: ArrayList<*> = try {
            Gson().fromJson<ArrayList<*>?>(json, ProductListTypeToken().type) ?: ArrayList<Any>()
        } catch (e: Exception) {
            ArrayList<Any>()
        }
        @Suppress("UNCHECKED_CAST")
        (downstream as FlowCollector<Any?>).emit(items)
    }
}
