/*
 * Models a profile update request; the public constructor fixes method to ReqMethod.PROFILE's
 * value.
 */
package jp.co.evtalix.app.model.auth

data class UpdateProfile private constructor(
    private val method   : String?,
    private val traits   : Traits?,
){
    constructor(
        traits   : Traits?,
    ) : this( ReqMethod.PROFILE.value, traits )
}
