/*
 * Retrofit POST endpoints that take a prebuilt RequestBody and return protobuf outputs;
 * DeliveryTimeSlotRepository supplies the encoded body and handles failures and 401 retries.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Slot
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeliveryTimeSlotService {
    @POST("/deliverytimeslot.DeliveryTimeSlotService/BatchListDeliveryTimeSlots")
    suspend fun batchListDeliveryTimeSlots(
        @Body body: RequestBody
    ): Response<Slot.BatchListDeliveryTimeSlotsOutput>

    @POST("/deliverytimeslot.DeliveryTimeSlotService/ListDeliveryTimeSlots")
    suspend fun listDeliveryTimeSlots(
        @Body body: RequestBody
    ): Response<Slot.ListDeliveryTimeSlotsOutput>
}
