/*
 * Carries the decoded body of a successful backend call as the success case of ApiResult.
 */
package app.network.error

/**
 * Equality and hash use only the wrapped value.
 */
class Success<out T>(val value: T) : ApiResult<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success<*>) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, so two Success(null) agree in both hashCode and equals.
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Success(value=$value)"
    }
}
