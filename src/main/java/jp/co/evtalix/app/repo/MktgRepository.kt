/*
 * Fetches marketing content through a lazily built service and folds each call into ApiResult.
 * Both methods share one loop: a 2xx returns Success with the body. A first 401 passes the sent
 * URL to LocalUser.handle401 and repeats the request if that returns true. Anything else becomes a
 * Failure wrapping HttpException, and thrown exceptions go to UiHelpers.wrapException.
 */
package jp.co.evtalix.app.repo

import app.network.error.ApiConfig
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException
import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Nos

object MktgRepository {
    private val service: ContentService by lazy(ServiceFactory(8))

    suspend fun getAnnouncementList(): ApiResult<Mktg.AnnouncementList> {
        try {
            // Cleared on the first 401, so at most two requests are made: a 401 followed by
            // handle401 returning true gives one more try, and a second 401 falls through to
            // Failure.
            var isRetry = true
            while (true) {
                // The full URL is rebuilt from ApiConfig.baseUrl() on every attempt.
                val response = service.getAnnouncementList("${ApiConfig.baseUrl()}/mktg/v1/announcements/announcement_list.pb")
                // isSuccessful means a status of 200..299; a null body then throws at !!, and the
                // catch below wraps that exception.
                if (response.raw().isSuccessful) return Success(response.body()!!)
                val raw = response.raw()
                // Retry once if LocalUser recovers from the 401
                if (raw.code == 401 && isRetry) {
                    isRetry = false
                    val url = raw.request.url.toString()
                    if (LocalUser.handle401(url)) continue
                }
                return Failure(HttpException(response))
            }
        } catch (e: Exception) {
            return UiHelpers.wrapException(e, "error", e)
        }
    }

    suspend fun getFeaturedProductList(): ApiResult<Nos.Noshis> {
        try {
            var isRetry = true
            while (true) {
                val response = service.getNoshis()
                if (response.raw().isSuccessful) return Success(response.body()!!)
                val raw = response.raw()
                // Retry once if LocalUser recovers from the 401
                if (raw.code == 401 && isRetry) {
                    isRetry = false
                    val url = raw.request.url.toString()
                    if (LocalUser.handle401(url)) continue
                }
                return Failure(HttpException(response))
            }
        } catch (e: Exception) {
            return UiHelpers.wrapException(e, "error", e)
        }
    }
}
