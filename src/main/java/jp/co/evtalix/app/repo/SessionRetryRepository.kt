/*
 * Fetches the app config and wraps the outcome in ApiResult. After a 401, it asks LocalUser to
 * renew the session once and repeats the call.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.local.LocalUser
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

/**
 * Calls [AppConfigApi] and, after a 401, retries once if [LocalUser] renews the session.
 */
class SessionRetryRepository {
    private val appConfig by lazy(ServiceFactory<AppConfigApi>(3))

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> callWithTokenRefresh(): ApiResult<T> {
        try {
            var isAllowRetry = true
            var resp = appConfig.fetchAppConfig()
            // The loop runs at most twice because isAllowRetry is cleared before the second fetch.
            // A second 401 or any other error code returns Failure.
            while (true) {
                // An empty successful body makes !! throw, and the catch below turns that into
                // Failure.
                if (resp.isSuccessful) return Success(resp.body()!! as T)
                if (resp.code() == 401 && isAllowRetry) {
                    val requestUrl = resp.raw().request.url.toString()
                    // Whether a retry happens rests entirely on handle401's result for this
                    // request URL.
                    val renewed = LocalUser.handle401(requestUrl)
                    if (!renewed) return Failure(HttpException(resp))
                    isAllowRetry = false
                    resp = appConfig.fetchAppConfig()
                } else {
                    return Failure(HttpException(resp))
                }
            }
        } catch (e: Exception) {
            // Exceptions from either fetch also end up as Failure.
            return Failure(e)
        }
    }
}
