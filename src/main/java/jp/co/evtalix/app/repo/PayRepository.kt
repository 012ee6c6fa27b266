/*
 * Sends payment-card requests as serialized protobuf bytes and wraps each reply in an ApiResult.
 * Each public method passes its input and a lambda naming one CardApi endpoint to send, which
 * builds the body, runs the call and sorts the response into Success or Failure. The CardApi
 * service is created on first use and shared by all calls.
 */
package jp.co.evtalix.app.repo

import com.google.protobuf.MessageLite
import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Pay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.network.error.ApiResult
import retrofit2.HttpException
import retrofit2.Response

object PayRepository {
    private val serviceLazy = lazy(ServiceFactory<CardApi>(14))

    suspend fun addCard(input: Pay.AddCardInput): ApiResult<Pay.AddCardOutput> =
        send(input) { api, body -> api.addCard(body) }

    suspend fun deleteCard(input: Pay.DeleteCardInput): ApiResult<Pay.DeleteCardOutput> =
        send(input) { api, body -> api.deleteCard(body) }

    suspend fun getCardInfos(input: Pay.GetCardInfosInput): ApiResult<Pay.GetCardInfosOutput> =
        send(input) { api, body -> api.getCardInfos(body) }

    suspend fun notifyTdsFinishedAndGetTdsResult(
        input: Pay.NotifyTDSFinishedAndGetTDSResultInput,
    ): ApiResult<Pay.NotifyTDSFinishedAndGetTDSResultOutput> =
        send(input) { api, body -> api.notifyTdsFinishedAndGetTdsResult(body) }

    suspend fun updateCardInfo(input: Pay.UpdateCardInfoInput): ApiResult<Pay.UpdateCardInfoOutput> =
        send(input) { api, body -> api.updateCardInfo(body) }

    private suspend inline fun <T : Any> send(
        input: MessageLite,
        crossinline call: suspend (CardApi, RequestBody) -> Response<T>,
    ): ApiResult<T> {
        try {
            // On a 401 the request is sent once more, if the user's session could be renewed
            var canRetry = true
            while (true) {
                val api = serviceLazy.value
                // The body is rebuilt on every pass, so the retry after a 401 sends a fresh body
                // from the same input.
                val body = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())
                val response = call(api, body)
                if (response.isSuccessful) {
                    return ApiResult.Success(response.body()!!)
                }
                val raw = response.raw()
                // Any non-401 error, or a 401 on the retried request, becomes a Failure carrying
                // an HttpException.
                if (raw.code != 401 || !canRetry) {
                    return ApiResult.Failure(HttpException(response))
                }
                // The failing request's URL goes to LocalUser.handle401, and a false result ends
                // without a retry.
                if (!LocalUser.handle401(raw.request.url.toString())) {
                    return ApiResult.Failure(HttpException(response))
                }
                canRetry = false
            }
        } catch (e: Exception) {
            // Exceptions from building, sending or reading come back as Failure, including the one
            // thrown when a successful response has a null body.
            return ApiResult.Failure(e)
        }
    }
}
