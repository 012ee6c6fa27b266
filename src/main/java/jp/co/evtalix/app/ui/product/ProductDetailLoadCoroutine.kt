/*
 * Fetches data for a product code with fetchCart and posts any non-null value to productDetail;
 * failures and nulls change nothing.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.repo.ApiRepository
import app.network.error.Failure
import app.network.error.Success

internal suspend fun productDetailLoadCoroutine(code: String, viewModel: ProductDetailViewModel) {
    when(val res = ApiRepository.fetchCart(code)){
        is Success -> res.value?.also { viewModel.productDetail.postValue(it) }
        is Failure -> {}
    }
}
