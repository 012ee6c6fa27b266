/*
 * Models a password registration request: the secondary constructor fills method with
 * ReqMethod.PASSWORD's value, so callers supply only password and traits.
 */
package jp.co.evtalix.app.model.auth

data class Register private constructor(
    private val method   : String?,
    private val password : String?,
    private val traits   : Traits?,
){
    constructor(
        password : String?,
        traits   : Traits?,
    ) : this( ReqMethod.PASSWORD.value, password, traits )

    companion object
}
