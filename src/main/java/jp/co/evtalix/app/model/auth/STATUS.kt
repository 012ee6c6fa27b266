/*
 * Lists account states by their string form. isEqualTo compares a raw string exactly, so
 * REGISTRATION_COMPLETE matches "registration_complete" but not "Registration_Complete".
 */
package jp.co.evtalix.app.model.auth

enum class STATUS( val status: String ){
    /**
     * 認証無し
     */
    UNVERIFIED( "unverified" ),

    INCOMPLETE( "incomplete" ),

    /**
     * 規約未同意
     */
    TC_NOT_AGREED( "tc_not_agreed" ),

    /**
     * 登録完了
     */
    REGISTRATION_COMPLETE( "registration_complete" );

    /**
     * 渡されたステータスと等しいかを判定する
     */
    fun isEqualTo( status: String ) = this.status == status
}
