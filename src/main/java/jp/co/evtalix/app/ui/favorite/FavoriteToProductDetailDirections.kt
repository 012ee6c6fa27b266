/*
 * Navigation directions for the favorite-to-product-detail action, carrying an optional item list
 * name and a serialized product. The bundle always sets itemListId to favorite, and equality, hash
 * and string form are built from the same two fields plus that fixed id.
 */
package jp.co.evtalix.app.ui.favorite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class FavoriteToProductDetailDirections : NavDirections {

    val itemListName: String?
    val product: ByteString?

    override val actionId: Int get() {
        return R.id.action_favorite_to_product_detail
    }

    constructor(product: ByteString?, itemListName: String?) {
        this.itemListName = itemListName
        this.product = product
    }


    override val arguments: Bundle get() {

        val bundle = Bundle()
        bundle.putString("itemListName", this.itemListName)
        bundle.putString("itemListId", "favorite")
        val byteString: ByteString? = this.product
        // The product is stored as Parcelable or Serializable depending on what ByteString
        // implements, and it is left out of the bundle when it is neither.
        if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
            bundle.putParcelable("product", byteString as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
            bundle.putSerializable("product", byteString as Serializable?)
        }
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if ((other is FavoriteToProductDetailDirections)) {
            val favoriteToProductDetailDirections: FavoriteToProductDetailDirections = other
            if (this.itemListName == favoriteToProductDetailDirections.itemListName &&
                "favorite" == "favorite" && this.product == favoriteToProductDetailDirections.product) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {

        // Kotlin's hashCode on a null value returns 0, so either field may be null here; the fixed
        // constant fills the middle term between the two fields in the 31-multiplier chain.
        val nameHash = this.itemListName.hashCode()
        var hash: Int = nameHash * 31
        hash = hash + 1050790300
        return hash * 31 + this.product.hashCode()
    }

    override fun toString(): String {
        return "ActionFavoriteToProductDetail(itemListName=$itemListName, itemListId=favorite, product=$product)"
    }
}
