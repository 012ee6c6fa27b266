/*
 * Sends favorite add, list and remove requests as protobuf bytes through a lazily built
 * FavoriteService, and wraps each outcome in Success or Failure. Every call serializes its input
 * into an octet-stream body. On a 401 it asks LocalUser.handle401 with the request URL before
 * resending. A non-success status ends as a Failure wrapping HttpException, and any exception
 * thrown along the way also ends in Failure.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Fav
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.network.error.Failure
import app.network.error.Success
import retrofit2.HttpException

object FavoriteRepository {
    /**
     * The service is created on the first read of value, not when the object loads.
     */
    val service = lazy(ServiceFactory<FavoriteService>(10))

    // On a 401 the user token is refreshed once and the request is sent again
    suspend fun addFavorite(request: Fav.AddFavoriteProductInput) = try {
        var retry = true
        var body = request.toByteArray().toRequestBody("application/octet-stream".toMediaType())
        var response = service.value.addFavoriteProduct(body)
        // The loop runs at most twice because retry is cleared before the second send. The &&
        // operators short-circuit, so handle401 is called only on a 401 while retry is still true.
        // If it returns false, the first 401 response is kept.
        while (!response.isSuccessful && response.code() == 401 && retry &&
            LocalUser.handle401(response.raw().request.url.toString())
        ) {
            retry = false
            body = request.toByteArray().toRequestBody("application/octet-stream".toMediaType())
            response = service.value.addFavoriteProduct(body)
        }
        // body()!! throws on a successful but empty body, and the catch turns that into Failure as
        // well.
        if (response.isSuccessful) Success(response.body()!!) else Failure(HttpException(response))
    } catch (e: Exception) {
        Failure(e)
    }

    /**
     * Uses the same single 401 retry as addFavorite and returns the favorite list.
     */
    suspend fun getFavoriteProductList(request: Fav.GetFavoriteProductListInput) = try {
        var retry = true
        var body = request.toByteArray().toRequestBody("application/octet-stream".toMediaType())
        var response = service.value.getFavoriteProductList(body)
        while (!response.isSuccessful && response.code() == 401 && retry &&
            LocalUser.handle401(response.raw().request.url.toString())
        ) {
            retry = false
            body = request.toByteArray().toRequestBody("application/octet-stream".toMediaType())
            response = service.value.getFavoriteProductList(body)
        }
        if (response.isSuccessful) Success(response.body()!!) else Failure(HttpException(response))
    } catch (e: Exception) {
        Failure(e)
    }

    /**
     * Uses the same single 401 retry and wrapping as addFavorite.
     */
    suspend fun removeFavorite(request: Fav.RemoveFavoriteProductInput) = try {
        var retry = true
        var body = request.toByteArray().toRequestBody("application/octet-stream".toMediaType())
        var response = service.value.removeFavoriteProduct(body)
        while (!response.isSuccessful && response.code() == 401 && retry &&
            LocalUser.handle401(response.raw().request.url.toString())
        ) {
            retry = false
            body = request.toByteArray().toRequestBody("application/octet-stream".toMediaType())
            response = service.value.removeFavoriteProduct(body)
        }
        if (response.isSuccessful) Success(response.body()!!) else Failure(HttpException(response))
    } catch (e: Exception) {
        Failure(e)
    }
}
