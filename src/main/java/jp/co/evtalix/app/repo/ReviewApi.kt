/*
 * Declares Retrofit POST endpoints for review lists and summaries. Callers pass a pre-encoded
 * RequestBody and must check isSuccessful on the returned Response themselves.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Rev
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReviewApi {
    @POST("/review.ReviewService/GetReviewList")
    suspend fun getReviewList(@Body body: RequestBody): Response<Rev.GetReviewListResponse>

    @POST("/review.ReviewService/GetReviewSummary")
    suspend fun getReviewSummary(@Body body: RequestBody): Response<Rev.GetReviewSummaryResponse>
}
