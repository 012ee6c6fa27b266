/*
 * Carries a required password, an optional old_password, and a method defaulting to "password".
 */
package jp.co.evtalix.app.model.auth

data class ChangePassword(
    private val method: String = "password",
    private val password: String,
    private val old_password: String? = null
)
