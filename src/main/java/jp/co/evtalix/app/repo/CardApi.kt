/*
 * Retrofit suspend calls for the card service. Each POSTs an already-encoded RequestBody to a
 * fixed service/method path and returns the unwrapped Response, so callers check the status
 * themselves.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Pay
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CardApi {
    @POST("/pay.CardService/GetCardInfos")
    suspend fun getCardInfos(
        @Body body: RequestBody
    ): Response<Pay.GetCardInfosOutput>

    @POST("/pay.CardService/UpdateCardInfo")
    suspend fun updateCardInfo(
        @Body body: RequestBody
    ): Response<Pay.UpdateCardInfoOutput>

    @POST("/pay.CardService/AddCard")
    suspend fun addCard(
        @Body body: RequestBody
    ): Response<Pay.AddCardOutput>

    @POST("/pay.CardService/DeleteCard")
    suspend fun deleteCard(
        @Body body: RequestBody
    ): Response<Pay.DeleteCardOutput>

    /**
     * The method name uses Tds casing, while the path and output type keep TDS; the path string is
     * what gets sent.
     */
    @POST("/pay.CardService/NotifyTDSFinishedAndGetTDSResult")
    suspend fun notifyTdsFinishedAndGetTdsResult(
        @Body body: RequestBody
    ): Response<Pay.NotifyTDSFinishedAndGetTDSResultOutput>
}
