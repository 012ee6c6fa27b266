/*
 * Holds one address's verification record in private nullable fields, and markVerified is its only
 * mutator.
 */
package jp.co.evtalix.app.model.auth

data class VerifiableAddresse(
    private val created_at : String? = null,
    private val id         : String? = null,
    private val status     : String? = null,
    private val updated_at : String? = null,
    private val value      : String? = null,
    private var verified   : Boolean? = null,
    private val via        : String? = null,
){
    /**
     * Sets verified to true in place, whatever its earlier value.
     */
    fun markVerified() {
        verified = true
    }
}
