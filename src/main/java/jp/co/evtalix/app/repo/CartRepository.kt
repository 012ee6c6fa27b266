/*
 * Sends cart clear, fetch and save requests as serialized protobuf bodies through a lazily built
 * CartService, and wraps each outcome in an ApiResult. All three methods share one flow: serialize
 * the input, call the service, and return Success on a 2xx response. On a first 401 they ask
 * LocalUser.handle401 to recover, then retry exactly once. Any other status, a second 401 or a
 * failed recovery yields Failure with an HttpException, and thrown exceptions other than
 * cancellation also become Failure.
 */
package jp.co.evtalix.app.repo

import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.KakCart
import jp.co.evtalix.app.model.proto.KakCart.ClearCartInput
import jp.co.evtalix.app.model.proto.KakCart.GetCartInput
import jp.co.evtalix.app.model.proto.KakCart.SaveCartInput
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.cancellation.CancellationException

object CartRepository {
    /**
     * Built on first access, so no service is created until a cart call runs.
     */
    private val service by lazy(ServiceFactory<CartService>(6))

    suspend fun clearCart(input: ClearCartInput): ApiResult<Any> {
        try {
            var retryOn401 = true
            while (true) {
                // Built inside the loop so the retry sends its own freshly built body rather than
                // reusing the first attempt's.
                val requestBody = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())

                val response = service.clearCart(requestBody)
                val raw = response.raw()

                if (raw.isSuccessful) {
                    return Success(response.body()!!)
                } else if (raw.code == 401 && retryOn401) {
                    // If handle401 returns false, control falls through and the 401 is returned as
                    // Failure.
                    if (LocalUser.handle401(raw.request.url.toString())) {
                        // Successfully refreshed, so retry once.
                        retryOn401 = false
                        continue
                    }
                }

                // For example, a 500 fails at once, and 401 then refresh then 401 fails on the
                // second pass.
                return Failure(retrofit2.HttpException(response))
            }
        } catch (e: CancellationException) {
            // Must precede the Exception catch, because CancellationException is an Exception and
            // would otherwise be turned into a Failure.
            throw e
        } catch (e: Exception) {
            // Every other Exception, including network errors, becomes a Failure; coroutine
            // cancellation is rethrown to the caller.
            return Failure(e)
        }
    }

    /**
     * Same retry and error flow as clearCart, but the Success carries the GetCartOutput body.
     */
    suspend fun getCart(input: GetCartInput): ApiResult<KakCart.GetCartOutput> {
        try {
            var retryOn401 = true
            while (true) {
                val requestBody = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())

                val response = service.getCart(requestBody)
                val raw = response.raw()

                if (raw.isSuccessful) {
                    return Success(response.body()!!)
                } else if (raw.code == 401 && retryOn401) {
                    if (LocalUser.handle401(raw.request.url.toString())) {
                        // Successfully refreshed, so retry once.
                        retryOn401 = false
                        continue
                    }
                }

                return Failure(retrofit2.HttpException(response))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Failure(e)
        }
    }

    /**
     * Same retry and error flow as clearCart, against the save endpoint.
     */
    suspend fun saveCart(input: SaveCartInput): ApiResult<Any> {
        try {
            var retryOn401 = true
            while (true) {
                val requestBody = input.toByteArray().toRequestBody("application/octet-stream".toMediaType())

                val response = service.saveCart(requestBody)
                val raw = response.raw()

                if (raw.isSuccessful) {
                    return Success(response.body()!!)
                } else if (raw.code == 401 && retryOn401) {
                    if (LocalUser.handle401(raw.request.url.toString())) {
                        // Successfully refreshed, so retry once.
                        retryOn401 = false
                        continue
                    }
                }

                return Failure(retrofit2.HttpException(response))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Failure(e)
        }
    }
}
