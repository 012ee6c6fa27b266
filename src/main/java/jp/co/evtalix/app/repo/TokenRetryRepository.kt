/*
 * Requests a credit card token and wraps the outcome in an ApiResult. When the request gets a 401,
 * LocalUser handles it for the request URL and the same call is repeated once.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.CreditCardToken
import jp.co.evtalix.app.model.local.LocalUser
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

internal object TokenRetryRepository {
    /**
     * The CreditCardTokenApi service is built on first access.
     */
    private val serviceLazy: Lazy<CreditCardTokenApi> = lazy(ServiceFactory(11))

    /**
     * The three arguments are passed unchanged to the service on every attempt, including the
     * retry.
     */
    suspend fun fetchWithTokenRefresh(first: String, second: String, third: String): ApiResult<CreditCardToken> {
        try {
            var canRefresh = true
            // A 401 refreshes the session once and repeats the request
            while (true) {
                val result = serviceLazy.value.getCreditCardToken(first, second, third)
                if (result.isSuccessful) {
                    // If a successful response has no body, this throws, and the catch turns it
                    // into a wrapped result.
                    return Success(result.body()!!)
                }
                val code = result.code()
                // Retries happen only for a 401 while canRefresh holds. So at most two requests
                // are made, and a repeated 401 returns a failure.
                if (code != 401 || !canRefresh) {
                    return Failure(HttpException(result))
                }
                val url = result.raw().request.url.toString()
                // A false result from handle401 ends the loop with the 401 failure.
                if (!LocalUser.handle401(url)) {
                    return Failure(HttpException(result))
                }
                canRefresh = false
            }
        } catch (e: Exception) {
            // Every exception raised in the loop, including I/O errors, is converted by UiHelpers.
            return UiHelpers.wrapException(e, "error", e)
        }
    }
}
