/*
 * Request body for a code-based auth request carrying one email.
 */
package jp.co.evtalix.app.model.auth

/**
 * @param email メールアドレス
 */
class GetAuthCode(
    email: String?,
){
    private val email: String? = email
    /**
     * This is not a constructor parameter: every instance takes its method from ReqMethod.CODE, so
     * two instances can differ in equals and hashCode only by email.
     */
    private val method: String? = ReqMethod.CODE.value
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetAuthCode) return false

        if (email != other.email) return false
        if (method != other.method) return false

        return true
    }

    override fun hashCode(): Int {
        var result = email?.hashCode() ?: 0
        result = 31 * result + (method?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetAuthCode(email=$email, method=$method)"
    }
}
