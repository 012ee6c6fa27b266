/*
 * Gson type token that captures HashMap<String, Any> for reflection.
 */
package jp.co.evtalix.app.ui.web

import java.util.HashMap

class MapTypeToken : com.google.gson.reflect.TypeToken<HashMap<String, Any>>()
