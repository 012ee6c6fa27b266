/*
 * Describes navigation from the main menu to the product detail screen. It passes a ByteString
 * product, the caller's list name and a fixed item list id of "top". equals and hashCode both take
 * itemListName and product into account, and toString prints all three values.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class ProductDetailDirections(
    val product: ByteString?,
    val itemListName: String
) : NavDirections {

    override val actionId: Int get() = R.id.action_main_menu_to_product_detail

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("itemListName", itemListName)
            putString("itemListId", "top")
            // Which Bundle method stores the product depends on the runtime type of ByteString. If
            // it is neither Parcelable nor Serializable, no product entry is written. A null
            // product passes either cast and is stored as null.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                putParcelable("product", product as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                putSerializable("product", product as Serializable?)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ProductDetailDirections && other.itemListName == itemListName && other.product == product
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + itemListName.hashCode()
        result = 31 * result + "top".hashCode()
        result = 31 * result + (product?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionMainMenuToProductDetail(" +
                "itemListName=" +
                itemListName +
                ", itemListId=" +
                "top" +
                ", product=" +
                product +
                ")"
    }
}
