/*
 * Holds one private approval flag, true unless false is passed.
 */
package jp.co.evtalix.app.model.auth

data class AgreeTC (private val approval: Boolean = true)
