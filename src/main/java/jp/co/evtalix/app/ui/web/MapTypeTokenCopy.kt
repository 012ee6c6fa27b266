/*
 * Gson type token that captures HashMap<String, Any>, used when the bridge versions are
 * serialized.
 */
package jp.co.evtalix.app.ui.web

import java.util.HashMap

class MapTypeTokenCopy : com.google.gson.reflect.TypeToken<HashMap<String, Any>>()
