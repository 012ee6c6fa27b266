/*
 * Gson type token that captures List<HashMap<String, Any>> for reflection.
 */
package jp.co.evtalix.app.ui.web

import java.util.HashMap

class MapListTypeToken : com.google.gson.reflect.TypeToken<List<HashMap<String, Any>>>()
