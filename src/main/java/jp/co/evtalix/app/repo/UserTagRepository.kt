/*
 * Fetches user tags by serializing the input to bytes and maps the reply to ApiResult with a
 * retry-once-after-401 loop: Success on 2xx, Failure wrapping HttpException otherwise, and
 * UiHelpers.wrapException for thrown errors.
 */
package jp.co.evtalix.app.repo

import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException
import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.UserTag
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object UserTagRepository {
    /**
     * This property is public and lazy, so other code can call the service directly; it is created
     * on first access.
     */
    val service: UserTagService by lazy(ServiceFactory(18))

    suspend fun getUserTags(input: UserTag.GetUserTagsInput): ApiResult<UserTag.GetUserTagsOutput> {
        try {
            var isRetry = true
            while (true) {
                // The input is serialized inside the loop, so a retry after a 401 sends a freshly
                // built body.
                val bytes = input.toByteArray()
                val body = bytes.toRequestBody("application/octet-stream".toMediaType())
                val response = service.getUserTags(body)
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
