/*
 * Holds a flow id and its private verifiable address, with value equality over both fields.
 */
package jp.co.evtalix.app.model.auth

class Flow(
    val id: String?,
    private val verifiable_address: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Flow) return false

        if (id != other.id) return false
        if (verifiable_address != other.verifiable_address) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so id "a" with a null address hashes to 31 * 97 = 3007.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (verifiable_address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Flow(id=$id, verifiable_address=$verifiable_address)"
    }
}
