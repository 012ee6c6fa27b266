/*
 * Retrofit calls that return protobuf announcement lists and noshi data, each wrapped in a
 * Retrofit Response.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.model.proto.Nos
import retrofit2.http.GET
import retrofit2.http.Url

interface ContentService {
    @GET
    suspend fun getAnnouncementList(
        @Url url: String
    ): retrofit2.Response<Mktg.AnnouncementList>

    @GET("/noshi/v1/noshis.pb")
    suspend fun getNoshis(): retrofit2.Response<Nos.Noshis>
}
