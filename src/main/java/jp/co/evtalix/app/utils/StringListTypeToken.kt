package jp.co.evtalix.app.utils

/**
 * A type token for parsing List<String>.
 */
internal class StringListTypeToken : v1.a_2<List<String>>()
