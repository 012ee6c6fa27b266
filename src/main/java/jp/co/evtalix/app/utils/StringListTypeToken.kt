package jp.co.evtalix.app.utils

/**
 * A type token for parsing List<String>.
 */
internal class StringListTypeToken : com.google.gson.reflect.TypeToken<List<String>>()
