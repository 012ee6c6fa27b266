/*
 * Formats a map entry as key=value, URL-encoding only the value in UTF-8.
 */
package jp.co.evtalix.app.ktx

import java.net.URLEncoder

val QueryParamEncoder: (Map.Entry<String, String>) -> String = { (key, rawValue) ->
    val value = URLEncoder.encode(rawValue, "UTF-8")
    "$key=$value"
}
