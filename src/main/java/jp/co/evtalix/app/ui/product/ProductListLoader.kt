package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserTagsProvider
import jp.co.evtalix.app.repo.ApiRepository
import app.network.error.Failure
import app.network.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductListLoader(
    private val viewModel: ProductDetailViewModel,
    private val code: String
) {

    /*
     * Chuẩn bị danh sách sản phẩm để hiển thị cho code.
     *
     * Luồng:
     * 1. Nếu không có cluster_id → tải top products
     * 2. Gọi fetchFavorites theo cluster_id
     * 3. Nếu API lỗi → tải top products
     * 4. Nếu thành công → lấy map[code] (nếu null → emptyList)
     * 5. Trên Dispatchers.IO: bỏ code hiện tại, lấy sản phẩm, loại sản phẩm hết hàng
     * 6. Nếu kết quả không rỗng → đăng tối đa 10 sản phẩm
     * 7. Nếu rỗng → tải top products
     */

    suspend fun load() {
        val cluster = UserTagsProvider.getCoPurchaseClusterId()
        // An empty cluster id skips the network call and goes straight to the top-products
        // fallback.
        if (cluster.isEmpty()) {
            viewModel.loadTopProducts(code, ProductListPostFunction(viewModel, 0))
            return
        }

        val result = ApiRepository.fetchFavorites(cluster)

        // Each of the three fallbacks passes its own number (0, 1, 2) to ProductListPostFunction.
        when (result) {
            is Failure -> {
                viewModel.loadTopProducts(code, ProductListPostFunction(viewModel, 1))
            }

            is Success -> {
                val notifications =
                    result.value
                // Null data and a missing entry for this code both give an empty list, which ends
                // in the fallback below.
                val codeList = notifications?.get(code) ?: emptyList()

                val filtered =
                    withContext(Dispatchers.IO) {
                        // Drops the current product so it is never listed for itself.
                        val withoutCode = codeList.filter { it != code }
                        val candidates = CategoryProvider.getAvailableProducts(withoutCode)
                        candidates.filter { !it.isOutOfStock() }
                    }

                if (filtered.isNotEmpty()) {
                    // Caps the list at 10: 14 in-stock candidates post the first 10, and 3
                    // candidates post all 3.
                    val subList = filtered.subList(0, minOf(filtered.size, 10))
                    viewModel.topProducts.postValue(subList)
                } else {
                    viewModel.loadTopProducts(code, ProductListPostFunction(viewModel, 2))
                }
            }
        }
    }
}
