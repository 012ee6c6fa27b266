/*
 * Navigation action from one product detail screen to another. It packs the product bytes and two
 * strings into a Bundle under the same keys that ProductDetailFragmentArgs.fromBundle reads back.
 */
package jp.co.evtalix.app.ui.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

data class ProductDetailToProductDetailAction(
    val product: ByteString?,
    val itemListName: String?,
    val itemListId: String?
) : NavDirections {
    override val actionId: Int = R.id.actionProductDetailToProductDetail

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The product is stored as Parcelable or Serializable, depending on which one
            // ByteString implements. If it implements neither, the product key is left out instead
            // of throwing.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putParcelable("product", this.product as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putSerializable("product", this.product as Serializable?)
            }
            // Null strings are still written under their keys, so reading them back gives null and
            // not the empty-string default.
            result.putString("itemListName", this.itemListName)
            result.putString("itemListId", this.itemListId)
            return result
        }

    override fun toString(): String =
        "ActionProductDetailToProductDetail(product=$product, itemListName=$itemListName, itemListId=$itemListId)"
}
