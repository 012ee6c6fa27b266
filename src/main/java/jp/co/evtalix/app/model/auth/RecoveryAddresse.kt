/*
 * Holds one recovery address with its id, value, via and timestamps, all private, so outside code
 * can only compare, hash or print it.
 */
package jp.co.evtalix.app.model.auth

class RecoveryAddresse(
    private val created_at: String?,
    private val id: String?,
    private val updated_at: String?,
    private val value: String?,
    private val via: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecoveryAddresse) return false

        if (created_at != other.created_at) return false
        if (id != other.id) return false
        if (updated_at != other.updated_at) return false
        if (value != other.value) return false
        if (via != other.via) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the five field hashes left to right as 31 * result plus the next hash, with null
        // adding 0. For example, id "a" alone gives 97, then 3007, then 93217, then 2889727.
        var result = created_at?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (updated_at?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (via?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecoveryAddresse(created_at=$created_at, id=$id, updated_at=$updated_at, value=$value, via=$via)"
    }
}
