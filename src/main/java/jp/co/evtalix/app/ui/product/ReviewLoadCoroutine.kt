/*
 * Requests the next page of up to ten reviews for the view model's product and posts the result,
 * success or failure, to reviewListResult.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.proto.Rev
import jp.co.evtalix.app.repo.ReviewRepository
import app.network.error.Failure
import app.network.error.Success

internal suspend fun reviewLoadCoroutine(viewModel: ProductDetailViewModel) {
    // Without a product, no request is sent and nothing is posted.
    val product = viewModel.product ?: return
    val req = Rev.GetReviewListRequest.newBuilder().apply {
        setCommodityCode(product.code)
        // The offset is the number of reviews already held; with 20 loaded, the request asks for
        // reviews 20 to 29.
        setOffset(viewModel.reviews.size)
        setLimit(10)
    }.build()

    val res = ReviewRepository.getReviewList(req)
    when(res){
        is Success -> {
            viewModel.reviewListResult.postValue(res)
        }
        is Failure -> {
            viewModel.reviewListResult.postValue(res)
        }
    }

}
