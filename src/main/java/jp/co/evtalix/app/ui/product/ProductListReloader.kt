package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.ktx.isOutOfStock
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserTagsProvider
import jp.co.evtalix.app.repo.ApiRepository
import app.network.error.Failure
import app.network.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductListReloader(
    private val viewModel: ProductDetailViewModel,
    private val code: String
) {

    /*
     * Thử tải với cluster; nếu thất bại, tải other products.
     *
     * Luồng:
     * 1. Nếu không có cluster → tải other
     * 2. Gọi fetchNotifications theo cluster
     * 3. Nếu API lỗi → tải other
     * 4. Nếu thành công → lấy codes[code] (nếu null → emptyList)
     * 5. Trên Dispatchers.IO: bỏ code hiện tại, lấy sản phẩm, loại sản phẩm hết hàng
     * 6. Nếu kết quả không rỗng → đăng tối đa 10 sản phẩm
     * 7. Nếu rỗng → tải other
     */

    suspend fun reload() {
        val cluster = UserTagsProvider.getCoPurchaseClusterId()
        // An empty cluster id skips the network call and goes straight to the other-products
        // fallback.
        if (cluster.isEmpty()) {
            viewModel.loadOtherProducts(code, ProductListPostFunction(viewModel, 3))
            return
        }

        val result = ApiRepository.fetchNotifications(cluster)

        // Each of the three fallbacks passes its own number (3, 4, 5) to ProductListPostFunction.
        when (result) {
            is Failure -> {
                viewModel.loadOtherProducts(code, ProductListPostFunction(viewModel, 4))
            }

            is Success -> {
                val codesMap =
                    result.value
                // Null data and a missing entry for this code both give an empty list, which ends
                // in the fallback below.
                val codeList = codesMap?.get(code) ?: emptyList()

                val reloadedProducts =
                    withContext(Dispatchers.IO) {
                        // Drops the current product so it is never listed for itself.
                        val withoutCode = codeList.filter { it != code }
                        val candidates = CategoryProvider.getAvailableProducts(withoutCode)
                        candidates.filter { !it.isOutOfStock() }
                    }

                if (reloadedProducts.isNotEmpty()) {
                    // Caps the list at 10: 12 in-stock candidates post the first 10, and 2
                    // candidates post all 2.
                    val subList = reloadedProducts.subList(0, minOf(reloadedProducts.size, 10))
                    viewModel.otherProducts.postValue(subList)
                } else {
                    viewModel.loadOtherProducts(code, ProductListPostFunction(viewModel, 5))
                }
            }
        }
    }
}
