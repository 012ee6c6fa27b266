/*
 * Wraps a session response in nullable fields. session and status are public, continue_with and
 * session_token are read through camelCase getters, and identity and ui stay private.
 */
package jp.co.evtalix.app.model.auth

data class SessionResp(
    private val continue_with : List<ContinueWith>? = null,
    private val identity      : Identity? = null,
    val session               : Session? = null,
    private val session_token : String? = null,
    val status: String? = null,
    private val ui : Ui? = null,
){
    val continueWith : List<ContinueWith>?
        get() {
            return this.continue_with
        }

    /**
     * セッショントークン
     */
    val sessionToken: String?
        get() {
            return this.session_token
        }
}
