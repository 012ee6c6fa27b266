/*
 * Holds one optional private title, null unless one is given.
 */
package jp.co.evtalix.app.model.auth

data class Context(private val title: String? = null)
