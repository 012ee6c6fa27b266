/*
 * Describes the navigation from a submenu to a product detail screen, passing a serialized
 * product, the list name and a list id that is the same for every instance.
 */
package jp.co.evtalix.app.ui.home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import jp.co.evtalix.app.R

class ActionSubmenuToProductDetail(
    val product: ByteString?,
    val itemListName: String
) : NavDirections {

    override val actionId: Int get() = R.id.action_submenu_to_product_detail

    /**
     * The list id is always product_list_page, so it is not a constructor parameter and two
     * instances can differ only in name and product.
     */
    override val arguments: android.os.Bundle get() =
        bundleOf(
            Key.ITEM_LIST_NAME to itemListName,
            Key.ITEM_LIST_ID to Key.VALUE_PRODUCT_LIST,
            Key.PRODUCT to product
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSubmenuToProductDetail) return false
        // Compares the same two fields that hashCode mixes in, so equal instances always give
        // equal hashes.
        return itemListName == other.itemListName && product == other.product
    }

    // the constant term stands for the fixed itemListId
    override fun hashCode(): Int =
        (itemListName.hashCode() * 31 - 1081424320) * 31 + (product?.hashCode() ?: 0)

    override fun toString(): String =
        "ActionSubmenuToProductDetail(itemListName=$itemListName, itemListId=product_list_page, product=$product)"

    object Key {
        const val ITEM_LIST_NAME = "itemListName"
        const val ITEM_LIST_ID = "itemListId"
        const val VALUE_PRODUCT_LIST = "product_list_page"
        const val PRODUCT = "product"
    }
}
