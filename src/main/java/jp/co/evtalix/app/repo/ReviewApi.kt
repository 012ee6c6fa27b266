package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Rev
import okhttp3.RequestBody
import retrofit2.Response
import x5.a_2
import x5.o_2

/**
 * Both calls take a prebuilt RequestBody, and callers must check the Response status themselves.
 */
interface ReviewApi {
    @o_2("/review.ReviewService/GetReviewList")
    suspend fun getReviewList(@a_2 body: RequestBody): Response<Rev.GetReviewListResponse>

    @o_2("/review.ReviewService/GetReviewSummary")
    suspend fun getReviewSummary(@a_2 body: RequestBody): Response<Rev.GetReviewSummaryResponse>
}
