/*
 * Fetches review lists and review summaries by posting serialized protobuf requests through a
 * lazily created ReviewApi, returning each outcome as an ApiResult. Both methods repeat one loop:
 * a 2xx reply becomes Success with its parsed body, and any other status becomes Failure carrying
 * an HttpException. A 401 is resent once, and only when LocalUser.handle401 returns true. Errors
 * thrown while encoding, sending or reading the reply go to UiHelpers.wrapException.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Rev
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

object ReviewRepository {
    /**
     * Lazy, so ReviewApi is only built when a review call first needs it.
     */
    private val service by lazy(ServiceFactory<ReviewApi>(16))

    suspend fun getReviewList(
        input: Rev.GetReviewListRequest
    ): ApiResult<Rev.GetReviewListResponse> {
        try {
            // On HTTP 401 the session is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                val bytes = input.toByteArray()
                val body = bytes.toRequestBody("application/octet-stream".toMediaType(), 0, bytes.size)
                val response = service.getReviewList(body)
                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }
                val raw = response.raw()
                // canRetry lets at most two requests go out: after one accepted 401 it is false,
                // so a repeat 401 ends here as Failure.
                if (raw.code != 401 || !canRetry) {
                    return Failure(HttpException(response))
                }
                // A false result from handle401 ends the call on the first 401 as well.
                if (!LocalUser.handle401(raw.request.url.toString())) {
                    return Failure(HttpException(response))
                }
                canRetry = false
            }
        } catch (e: Exception) {
            return UiHelpers.wrapException(e, "error", e)
        }
    }

    /**
     * Mirrors getReviewList with the summary request and ReviewApi.getReviewSummary.
     */
    suspend fun getReviewSummary(
        input: Rev.GetReviewSummaryRequest
    ): ApiResult<Rev.GetReviewSummaryResponse> {
        try {
            // On HTTP 401 the session is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                val bytes = input.toByteArray()
                val body = bytes.toRequestBody("application/octet-stream".toMediaType(), 0, bytes.size)
                val response = service.getReviewSummary(body)
                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }
                val raw = response.raw()
                if (raw.code != 401 || !canRetry) {
                    return Failure(HttpException(response))
                }
                if (!LocalUser.handle401(raw.request.url.toString())) {
                    return Failure(HttpException(response))
                }
                canRetry = false
            }
        } catch (e: Exception) {
            return UiHelpers.wrapException(e, "error", e)
        }
    }
}
