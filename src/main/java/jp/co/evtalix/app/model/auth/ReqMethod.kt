/*
 * Maps each request method to the string that Register, UpdateProfile and VerifyCode use as their
 * method value.
 */
package jp.co.evtalix.app.model.auth

enum class ReqMethod( val value: String ) {
    PASSWORD( "password" ),
    CODE( "code" ),
    PROFILE( "profile" )
}
