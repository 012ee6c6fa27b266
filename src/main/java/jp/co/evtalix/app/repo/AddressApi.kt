package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.CityData
import jp.co.evtalix.app.model.Prefectures
import jp.co.evtalix.app.model.proto.ZipCode
import retrofit2.Response
import x5.f_2
import x5.s_2

internal interface AddressApi {
    @f_2("/prefectures/{prefName}.json")
    suspend fun fetchCityData(@s_2("prefName") prefName: String): Response<CityData>

    @f_2("/prefectures.json")
    suspend fun fetchPrefectures(): Response<Prefectures>

    /**
     * The zipcode goes into the path unchanged, and the reply is protobuf, unlike the JSON
     * prefecture endpoints.
     */
    @f_2("/zipcodes/{zipcode}.pb")
    suspend fun fetchZipcodeAddresses(@s_2("zipcode") zipcode: String): Response<ZipCode.ZipcodeAddresses>
}
