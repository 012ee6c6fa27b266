/*
 * Failed ApiResult that wraps a throwable and converts it once into an ApiException at
 * construction.
 */
package app.network.error

class Failure(val error: Throwable): ApiResult<Nothing>() {
    /**
     * Built eagerly, so an HttpException's error body is read as soon as the Failure is created.
     */
    val apiException: ApiException = ApiException(error)


    /**
     * Equality uses only the wrapped throwable; apiException is derived from it and is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "Failure(e=$error)"
    }

}
