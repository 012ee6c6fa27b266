/*
 * Gson type token for List<String>, used to parse product code arrays.
 */
package jp.co.evtalix.app.ui.web

class StringListTypeToken : com.google.gson.reflect.TypeToken<List<String>>()
