/*
 * Fetches the featured product list and posts it to the view model's result on Success; a Failure
 * is ignored, leaving result as it was.
 */
package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.repo.MktgRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun OrderViewModel.postResult() {
    when (val result = MktgRepository.getFeaturedProductList()) {
        is Success -> {
            this.result.postValue(result.value)
        }
        is Failure -> {
        }
    }
}
