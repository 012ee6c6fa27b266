/*
 * Declares one Retrofit POST that sends a prebuilt RequestBody and returns the user tags protobuf
 * output.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.UserTag
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserTagService {
    @POST("/tag.UserTagService/GetUserTags")
    suspend fun getUserTags(
        @Body body: RequestBody
    ): Response<UserTag.GetUserTagsOutput>
}
