package jp.co.evtalix.app.ui.home

import androidx.navigation.NavDirections
import com.google.protobuf.ByteString

/**
 * The main menu's actions under the names MainMenuClickListener uses; each builds the action class
 * that carries the arguments (itemListId "top" for a product, isFromMine false for a list).
 */
class MainMenuFragmentDirections private constructor() {
    companion object {
        fun actionMainMenuFragmentToProductDetail(product: ByteString?, itemListName: String): NavDirections =
            ProductDetailDirections(product, itemListName)

        fun actionMainMenuFragmentToProductList(codes: Array<String>, type: Int): NavDirections =
            ProductsListDirections(codes, type)
    }
}
