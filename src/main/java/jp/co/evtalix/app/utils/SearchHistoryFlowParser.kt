/*
 * Acts as a flow collector that parses each JSON string into a KindedTriple list with Gson and
 * emits that list downstream.
 */
package jp.co.evtalix.app.utils

import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class SearchHistoryFlowParser(private val downstream: FlowCollector<Any?>) :
    FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val searchHistories: ArrayList<KindedTriple> = try {
            // Null input is parsed as an empty string, and any exception during parsing emits an
            // empty list instead of failing the flow.
            Gson().fromJson(value ?: "", SearchHistoryParseType().type)
        }
        catch (ex: Exception) {
            ArrayList()
        }
        downstream.emit(searchHistories)
    }
}
