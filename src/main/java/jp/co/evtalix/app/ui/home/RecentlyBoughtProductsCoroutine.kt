/*
 * Fetches up to 100 recently bought products from the order repository and passes their codes to
 * CategoryProvider.getAvailableProducts. Whatever that returns is posted to result, while a
 * Failure leaves result unchanged.
 */
package jp.co.evtalix.app.ui.home

import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun HomeViewModel.loadRecentlyBoughtProducts() {
    val request = Ord.GetRecentlyBoughtProductsInput.newBuilder()
            .setQuantity(100)
            .build()
    when (val outcome = OrderRepository.getRecentlyBoughtProducts(request)) {
        is Success -> result.postValue(
                CategoryProvider.getAvailableProducts(outcome.value.productsList
                        .map { it.code }
                        .toList()
                )
        )

        is Failure -> {}
    }
}
