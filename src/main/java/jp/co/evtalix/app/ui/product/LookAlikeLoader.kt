package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.LookAlikeProvider

class LookAlikeLoader(
    private val code: String,
    private val viewModel: ProductDetailViewModel
) {
/*
Tải sản phẩm tương tự dựa trên code.
 */
    suspend fun load() {
        val result = LookAlikeProvider.findLookAlikeProducts(code)

        // postValue can be called off the main thread; the result is posted as returned,
        // unfiltered.
        viewModel.lookAlikeProducts.postValue(result)
    }

}
