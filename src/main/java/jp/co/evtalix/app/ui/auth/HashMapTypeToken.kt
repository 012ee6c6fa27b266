/*
 * Keeps the generic type HashMap<String, Any?> available to Gson at runtime.
 */
package jp.co.evtalix.app.ui.auth

class HashMapTypeToken : com.google.gson.reflect.TypeToken<HashMap<String, Any?>>()
