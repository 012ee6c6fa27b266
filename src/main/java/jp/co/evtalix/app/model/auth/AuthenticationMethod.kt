/*
 * Holds three optional private strings, aal, completed_at and method, all null by default.
 */
package jp.co.evtalix.app.model.auth

data class AuthenticationMethod(
    private val aal: String? = null,
    private val completed_at: String? = null,
    private val method: String? = null
)
