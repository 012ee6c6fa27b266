/*
 * Request body for a logout, holding one private session token, with value equality over that
 * token.
 */
package jp.co.evtalix.app.model.auth

/**
 * ログアウト時のボディ情報
 *
 * @param session_token ログアウトするトークン
 */
class Logout(
    session_token: String?,
) {
    private val session_token: String? = session_token

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Logout) return false

        if (session_token != other.session_token) return false

        return true
    }

    override fun hashCode(): Int {
        // Returns the token's own string hash, or 0 when the token is null.
        return session_token?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Logout(session_token=$session_token)"
    }
}
