/*
 * Describes the navigation from the products list to the product detail screen, carrying a
 * product's bytes plus the list's name and id. The arguments Bundle is built anew on every read,
 * so edits to a returned Bundle are not kept.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

data class ActionProductsListToProductDetail(
        val product: ByteString?,
        val itemListName: String?,
        val itemListId: String?
) : NavDirections {
    override val actionId: Int = R.id.action_products_list_to_product_detail
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The product goes under the "product" key as Parcelable if ByteString implements it,
            // else as Serializable; if it implements neither, the key is left out.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putParcelable("product", this.product as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putSerializable("product", this.product as Serializable?)
            }
            result.putString("itemListName", this.itemListName)
            result.putString("itemListId", this.itemListId)
            return result
        }

    override fun hashCode(): Int {
        // Mixes name, then id, then product, counting null as 0, so three nulls give 0.
        var result = itemListName?.hashCode() ?: 0
        result = result * 31 + (itemListId?.hashCode() ?: 0)
        result = result * 31 + (product?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "ActionProductsListToProductDetail(itemListName=$itemListName, itemListId=$itemListId, product=$product)"
}
