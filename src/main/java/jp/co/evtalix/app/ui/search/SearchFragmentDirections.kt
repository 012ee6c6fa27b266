package jp.co.evtalix.app.ui.search

import androidx.navigation.NavDirections
import jp.co.evtalix.app.model.CategoryProvider

/**
 * Directions from the keyword search screen.
 */
class SearchFragmentDirections private constructor() {
    companion object {
        /**
         * Opens the submenu of the category. The name is only shown by the caller's list.
         */
        fun actionSearchFragment2ToCategory(categoryCode: String, categoryName: String): NavDirections =
            ActionSearchToSubmenu(categoryCode)

        /**
         * Opens the detail of the product with this code; the detail screen takes the product
         * itself, looked up in the catalogue. The list id of this action is always "search".
         */
        fun actionSearchFragment2ToProductPage(productCode: String, itemListId: String): NavDirections =
            ActionSearchToProductDetail(CategoryProvider.getProductsMap()[productCode]?.toByteString())
    }
}
