package app.network.error

/**
 * The outcome of one backend call: [Success] with the decoded body, or [Failure] with the error.
 * ApiResult.Success(...) and ApiResult.Failure(...) build the same two classes.
 */
sealed class ApiResult<out T> {
    companion object {
        fun <T> Success(value: T): Success<T> = app.network.error.Success(value)

        fun Failure(error: Throwable): Failure = app.network.error.Failure(error)
    }
}
