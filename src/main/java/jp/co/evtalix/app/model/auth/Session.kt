/*
 * Holds session data in nullable fields that all default to null, so any subset can be supplied.
 * Only identity, tokenized and the expiresAt getter are readable outside the class; the other
 * fields stay private.
 */
package jp.co.evtalix.app.model.auth

data class Session (
    private val active                    : Boolean? = null,
    private val authenticated_at          : String?  = null,
    private val authentication_methods    : List<AuthenticationMethod>? = null,
    private val authenticator_assurance_level : String? = null,
    private val devices                   : List<Device>? = null,
    private val expires_at                : String? = null,
    private val id                        : String? = null,
    val identity                          : Identity? = null,
    private val issued_at                 : String? = null,
    val tokenized                         : String? = null,
){
    /**
     * 有効期限
     */
    val expiresAt : String?
        get() {
            // Returns the expiry as the raw, unparsed string, or null when expires_at was not set.
            return this.expires_at
        }
}
