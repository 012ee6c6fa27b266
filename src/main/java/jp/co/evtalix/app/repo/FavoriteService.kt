/*
 * Declares Retrofit endpoints that list, add and remove favorite products. Each posts a
 * caller-built RequestBody to a slash-prefixed "Service/Method" path and receives the matching Fav
 * output type. Building and encoding the request body is left to the caller.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Fav
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FavoriteService {
    @POST("/favorite.UserFavoriteService/GetFavoriteProductList")
    suspend fun getFavoriteProductList(@Body body: RequestBody): Response<Fav.GetFavoriteProductListOutput>

    @POST("/favorite.UserFavoriteService/AddFavoriteProduct")
    suspend fun addFavoriteProduct(@Body body: RequestBody): Response<Fav.AddFavoriteProductOutput>

    @POST("/favorite.UserFavoriteService/RemoveFavoriteProduct")
    suspend fun removeFavoriteProduct(@Body body: RequestBody): Response<Fav.RemoveFavoriteProductOutput>
}
