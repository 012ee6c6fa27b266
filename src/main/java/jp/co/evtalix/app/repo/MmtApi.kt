package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.MMT
import retrofit2.Response
import x5.f_2

internal interface MmtApi {
    /**
     * The body is the protobuf message MMT.ValidMMTs, matching the .pb path.
     */
    @f_2("/mmt/v2/valid_mmts.pb")
    suspend fun fetchValidMmts(): Response<MMT.ValidMMTs>
}
