/*
 * Models a code verification request whose method defaults to ReqMethod.CODE's value but can be
 * overridden.
 */
package jp.co.evtalix.app.model.auth

data class VerifyCode(
    private val code : String? = null,
    private val email : String? = null,
    private val method : String? = ReqMethod.CODE.value
)
