/*
 * Builds the navigation action from the search screen to product detail, packing the product bytes
 * with a fixed item-list name and id into the argument Bundle. The Navigation component reads
 * actionId and arguments, and equals and hashCode make two actions with the same product compare
 * equal.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

/**
 * Navigate to ProductDetail.
 */
class ActionSearchToProductDetail(
    val product: ByteString?,
) : NavDirections {
    override val actionId: Int get() = R.id.action_search_to_product_detail

    override val arguments: Bundle get() {
        val result = Bundle()
        // The Bundle slot is chosen by checking ByteString's type at runtime; if it is neither
        // Parcelable nor Serializable, the product key is left out entirely.
        if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putParcelable("product", this.product as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putSerializable("product", this.product as Serializable?)
        }
        result.putString("itemListName", "検索結果")
        result.putString("itemListId", "search")
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionSearchToProductDetail) {
            return false
        }
        if (this.actionId != other.actionId) {
            return false
        }
        if (this.product != other.product) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = "検索結果".hashCode()
        result = 31 * result + "search".hashCode()
        result = 31 * result + (this.product?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActionSearchToProductDetail(itemListName=検索結果, itemListId=search, product=$product)"
}
