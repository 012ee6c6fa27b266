/*
 * Declares Retrofit suspend endpoints for address lookups: one prefecture's city data and the
 * prefecture list as JSON, and the addresses for a postcode.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.CityData
import jp.co.evtalix.app.model.Prefectures
import jp.co.evtalix.app.model.proto.ZipCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface AddressApi {
    @GET("/prefectures/{prefName}.json")
    suspend fun fetchCityData(@Path("prefName") prefName: String): Response<CityData>

    @GET("/prefectures.json")
    suspend fun fetchPrefectures(): Response<Prefectures>

    /**
     * The .pb path returns a protobuf message rather than JSON.
     */
    @GET("/zipcodes/{zipcode}.pb")
    suspend fun fetchZipcodeAddresses(@Path("zipcode") zipcode: String): Response<ZipCode.ZipcodeAddresses>
}
