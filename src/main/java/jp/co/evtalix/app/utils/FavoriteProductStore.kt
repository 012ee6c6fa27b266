/*
 * Keeps the favorite products in one in-memory list. It can list their product codes sorted by
 * registration time, test whether a code is present, and swap the whole list at once.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Fav.GetFavoriteProductListOutput.favorite_product

// 全局收藏商品存储（单一数据源）
object FavoriteProductStore {
    val favoriteProducts = ArrayList<favorite_product>()
    val favoriteProductsLiveData = ValueTrackingLiveData<Any?>()

    // 获取排序后的收藏商品 code 列表
    // descending: true -> 降序, false -> 升序
    fun getProductCodes(descending: Boolean): ArrayList<String> {
        // Sorting works on a copy, so favoriteProducts keeps its own order. Entries whose product
        // code is null are left out of the result.
        return if (descending) {
            // 降序
            favoriteProducts.sortedWith(FavoriteTimeComparator(1)).mapNotNullTo(ArrayList()) { it.productCode }
        } else {
            // 升序
            favoriteProducts.sortedWith(FavoriteTimeComparator(0)).mapNotNullTo(ArrayList()) { it.productCode }
        }
    }

    // 判断收藏列表中是否包含某商品
    fun containsProduct(productCode: String): Boolean {
        return favoriteProducts.any { it.productCode == productCode }
    }

    fun replaceFavorites(list: List<favorite_product>) {
        // Clear followed by addAll keeps the same list object, so anyone holding favoriteProducts
        // sees the new contents.
        favoriteProducts.clear()
        favoriteProducts.addAll(list)
    }
}
