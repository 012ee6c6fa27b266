/*
 * Declares one Retrofit call that posts the encrypted card data, shop ID and key hash as form
 * fields and returns a CreditCardToken response.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.CreditCardToken
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CreditCardTokenApi {
    @FormUrlEncoded
    @POST("/ext/api/credit/getToken")
    suspend fun getCreditCardToken(
        @Field("Encrypted") encrypted: String,
        @Field("ShopID") shopID: String,
        @Field("KeyHash") keyHash: String
    ): Response<CreditCardToken>
}
