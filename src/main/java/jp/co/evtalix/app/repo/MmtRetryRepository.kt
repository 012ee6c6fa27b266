/*
 * Fetches the valid MMTs and wraps the outcome in an ApiResult. A 401 gets one session refresh
 * through LocalUser before the request is repeated.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.MMT
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

internal object MmtRetryRepository {
    /**
     * The API service is created on first use.
     */
    private val serviceLazy: Lazy<MmtApi> = lazy(ServiceFactory(12))

    suspend fun fetchValidMmtsWithRefresh(): ApiResult<MMT.ValidMMTs> {
        try {
            var canRefresh = true
            // A 401 refreshes the session once and repeats the request
            while (true) {
                val result = serviceLazy.value.fetchValidMmts()
                if (result.isSuccessful) {
                    // A successful response with a null body throws here, and the catch below
                    // wraps that exception.
                    return Success(result.body()!!)
                }
                val code = result.code()
                // Trace: the first 401 passes here with canRefresh true. A second 401 fails
                // because canRefresh is now false, and any other error code fails at once.
                if (code != 401 || !canRefresh) {
                    return Failure(HttpException(result))
                }
                val url = result.raw().request.url.toString()
                // If the refresh for this URL reports false, the 401 is returned as a failure.
                if (!LocalUser.handle401(url)) {
                    return Failure(HttpException(result))
                }
                canRefresh = false
            }
        } catch (e: Exception) {
            // Network and parsing exceptions become an ApiResult through UiHelpers instead of
            // escaping.
            return UiHelpers.wrapException(e, "error", e)
        }
    }
}
