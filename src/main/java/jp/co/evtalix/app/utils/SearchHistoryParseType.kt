/*
 * Gson type token for a nullable list of nullable KindedTriple entries.
 */
package jp.co.evtalix.app.utils

import com.google.gson.reflect.TypeToken

internal class SearchHistoryParseType : TypeToken<List<KindedTriple?>?>()
