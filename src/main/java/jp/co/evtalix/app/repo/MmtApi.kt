/*
 * Declares one Retrofit suspend endpoint that fetches the valid MMTs as a protobuf message.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.MMT
import retrofit2.Response
import retrofit2.http.GET

internal interface MmtApi {
    @GET("/mmt/v2/valid_mmts.pb")
    suspend fun fetchValidMmts(): Response<MMT.ValidMMTs>
}
