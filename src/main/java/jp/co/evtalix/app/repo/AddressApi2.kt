/*
 * Declares Retrofit suspend calls for the address service. Each call POSTs a caller-built
 * RequestBody to a fixed service/method path and returns the raw Response, so non-2xx statuses
 * reach the caller instead of throwing. Create, list and update each have two overloads, one of
 * which adds an Authorization header with the token sent as given. getAddress and deleteAddress
 * exist only without that header.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Addr
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AddressApi2 {
    @POST("/useraddr.UserAddrService/GetAddress")
    suspend fun getAddress(@Body body: RequestBody): Response<Addr.GetAddressOutput>

    @POST("/useraddr.UserAddrService/DeleteAddress")
    suspend fun deleteAddress(@Body body: RequestBody): Response<Addr.DeleteAddressOutput>

    /**
     * Passing a token selects this header-sending variant; the body-only overload below posts to
     * the same path without the header.
     */
    @POST("/useraddr.UserAddrService/GetAddresses")
    suspend fun getAddresses(@Header("Authorization") token: String, @Body body: RequestBody): Response<Addr.GetAddressesOutput>

    @POST("/useraddr.UserAddrService/CreateAddress")
    suspend fun createAddress(@Header("Authorization") token: String, @Body body: RequestBody): Response<Addr.CreateAddressOutput>

    @POST("/useraddr.UserAddrService/CreateAddress")
    suspend fun createAddress(@Body body: RequestBody): Response<Addr.CreateAddressOutput>

    @POST("/useraddr.UserAddrService/GetAddresses")
    suspend fun getAddresses(@Body body: RequestBody): Response<Addr.GetAddressesOutput>

    @POST("/useraddr.UserAddrService/UpdateAddress")
    suspend fun updateAddress(@Body body: RequestBody): Response<Addr.UpdateAddressOutput>

    @POST("/useraddr.UserAddrService/UpdateAddress")
    suspend fun updateAddress(@Header("Authorization") token: String, @Body body: RequestBody): Response<Addr.UpdateAddressOutput>
}
