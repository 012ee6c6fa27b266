/*
 * Declares Retrofit endpoints for the cart get, save and clear calls. Each posts a caller-built
 * RequestBody to a "Service/Method" path and parses the reply into the matching KakCart output
 * type.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.KakCart
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CartService {
    @POST("cart.CartService/GetCart")
    suspend fun getCart(@Body body: RequestBody): Response<KakCart.GetCartOutput>

    @POST("cart.CartService/SaveCart")
    suspend fun saveCart(@Body body: RequestBody): Response<KakCart.SaveCartOutput>

    @POST("cart.CartService/ClearCart")
    suspend fun clearCart(@Body body: RequestBody): Response<KakCart.ClearCartOutput>
}
