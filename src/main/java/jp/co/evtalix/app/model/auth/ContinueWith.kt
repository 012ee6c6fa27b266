/*
 * Holds public action, Flow and ory_session_token fields, all null by default.
 */
package jp.co.evtalix.app.model.auth

data class ContinueWith(
    val action: String? = null,
    val flow: Flow? = null,
    val ory_session_token: String? = null
)
