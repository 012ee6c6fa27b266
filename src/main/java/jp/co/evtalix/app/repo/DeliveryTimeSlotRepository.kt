/*
 * Posts delivery time slot requests as serialized protobuf bodies through a lazily created
 * DeliveryTimeSlotService and turns each reply into an ApiResult. Each attempt encodes the input
 * and sends it. A 2xx reply becomes Success, and any other reply becomes Failure wrapping an
 * HttpException. The one exception is a first 401 for which LocalUser.handle401 returns true,
 * which leads to a second attempt. Exceptions thrown during an attempt are passed to
 * UiHelpers.wrapException rather than escaping.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Slot
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

object DeliveryTimeSlotRepository {
    /**
     * Created on first access, so the service exists only once a method here runs.
     */
    private val service by lazy(ServiceFactory<DeliveryTimeSlotService>(17))

    suspend fun batchListDeliveryTimeSlots(
        input: Slot.BatchListDeliveryTimeSlotsInput
    ): ApiResult<Slot.BatchListDeliveryTimeSlotsOutput> {
        try {
            // On HTTP 401 the session is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                // Encoding from the unchanged input on every pass makes a retry resend the same
                // bytes.
                val bytes = input.toByteArray()
                val body = bytes.toRequestBody("application/octet-stream".toMediaType(), 0, bytes.size)
                val response = service.batchListDeliveryTimeSlots(body)
                if (response.isSuccessful) {
                    return Success(response.body()!!)
                }
                val raw = response.raw()
                // Example: a 500 fails at once, and a first 401 continues, but a second 401 fails
                // because canRetry was cleared.
                if (raw.code != 401 || !canRetry) {
                    return Failure(HttpException(response))
                }
                // If handle401 reports false, the 401 is returned as a Failure without resending.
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
     * Same loop as batchListDeliveryTimeSlots, posting to the ListDeliveryTimeSlots endpoint
     * instead.
     */
    suspend fun listDeliveryTimeSlots(
        input: Slot.ListDeliveryTimeSlotsInput
    ): ApiResult<Slot.ListDeliveryTimeSlotsOutput> {
        try {
            // On HTTP 401 the session is refreshed once and the request is sent again
            var canRetry = true
            while (true) {
                val bytes = input.toByteArray()
                val body = bytes.toRequestBody("application/octet-stream".toMediaType(), 0, bytes.size)
                val response = service.listDeliveryTimeSlots(body)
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
