/*
 * Wraps one required private code string that has no default.
 */
package jp.co.evtalix.app.model.auth

data class ChangeEmail (private val code: String)
