/*
 * Requests recently bought products with quantity 100, removes duplicate codes, and posts the
 * available products for those codes to memberTags. The posting runs in a coroutine on the
 * caller's scope, and a failure posts nothing.
 */
package jp.co.evtalix.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import app.network.error.Failure
import app.network.error.Success

object RecentlyBoughtLoader {
    suspend fun CoroutineScope.load(viewModel: HomeViewModel) {
        val req = Ord.GetRecentlyBoughtProductsInput.newBuilder().apply {
            setQuantity(100)
        }.build()
        when (val r = OrderRepository.getRecentlyBoughtProducts(req)) {
            is Failure -> {
                // do nothing.
            }
            is Success -> {
                fun extractCodes(getRecentlyBoughtProductsOutput: Ord.GetRecentlyBoughtProductsOutput): List<String> {
                    // distinct keeps the first occurrence, so a product bought repeatedly is
                    // looked up once.
                    return getRecentlyBoughtProductsOutput.productsList.map { it.code }.distinct()
                }

                // Launched on the caller's scope, so load returns before memberTags is posted.
                launch {
                    viewModel.memberTags.postValue(
                        CategoryProvider.getAvailableProducts(
                            extractCodes(r.value)
                        )
                    )
                }
            }
        }
    }
}
