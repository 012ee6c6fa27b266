/*
 * Wraps a single Err; equality, hash and text all delegate to it, and a null error hashes to 0.
 */
package jp.co.evtalix.app.model.auth

class KratosError(
    val error: Err?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KratosError) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "KratosError(error=$error)"
    }
}
