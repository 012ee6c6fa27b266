/*
 * Request body for a password login: identifier and password come from the constructor, and method
 * is set from ReqMethod.PASSWORD for every instance.
 */
package jp.co.evtalix.app.model.auth

/**
 * ログイン時の認証情報
 *
 * @param identifier ID
 * @param password パスワード
 */
class Login(
    identifier: String?,
    password: String?,
) {
    private val identifier: String? = identifier
    private val method: String? = ReqMethod.PASSWORD.value
    private val password: String? = password

    /**
     * Because each instance takes method from the same ReqMethod.PASSWORD entry, two Login objects
     * compare equal exactly when their identifier and password both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Login) return false

        if (identifier != other.identifier) return false
        if (method != other.method) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier?.hashCode() ?: 0
        result = 31 * result + (method?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Login(identifier=$identifier, method=$method, password=$password)"
    }
}
