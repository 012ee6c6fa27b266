/*
 * Reloads a product's review summary and first page of reviews into ProductDetailViewModel,
 * replacing its held reviews and posting reviewResult for the screen.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.local.ReviewResult
import jp.co.evtalix.app.model.proto.Rev
import jp.co.evtalix.app.repo.ReviewRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fetches the review summary, then the review list, and posts the result.
 * On failure, posts an unsuccessful ReviewResult.
 */
suspend fun loadReviews(
    code: String,
    reviewsResultViewModel: ProductDetailViewModel
) {
    coroutineScope {
        val reviewsSummaryRequest = Rev.GetReviewSummaryRequest.newBuilder()
            .apply { setCommodityCode(code) }
            .build()
        // Each async is awaited at once, so the summary request completes before the list request
        // starts.
        val summary = async { ReviewRepository.getReviewSummary(reviewsSummaryRequest!!) }.await()
        // Refetches as many reviews as are held, so a reload keeps the shown count: 15 held gives
        // offset 0 and limit 15, and none held gives 5.
        val limit = if (reviewsResultViewModel.reviews.isEmpty()) 5 else reviewsResultViewModel.reviews.size

        val reviewsListRequest = Rev.GetReviewListRequest.newBuilder()
            .apply {
                setCommodityCode(code)
                setOffset(0)
                setLimit(limit)
            }
            .build()
        val list = async { ReviewRepository.getReviewList(reviewsListRequest!!) }.await()

        // Both calls must succeed, or the held reviews stay untouched.
        if (list is app.network.error.Success && summary is app.network.error.Success) {
            // Cleared first, since the page restarts at offset 0 and would otherwise duplicate
            // entries.
            reviewsResultViewModel.reviews.clear()
            val dataList = list.value.reviewListList
            reviewsResultViewModel.reviews.addAll(dataList)
            reviewsResultViewModel.reviewResult.postValue(
                ReviewResult(
                    true,
                    reviewsResultViewModel.reviews,
                    list.value.totalCount,
                    summary.value.averageRating
                )
            )
        } else {
            reviewsResultViewModel.reviewResult.postValue(ReviewResult(false, null, null, null))
        }
    }
}
