/*
 * Navigation action from the coupon list to a product detail screen, carrying a serialized product
 * plus two fixed labels that name the coupon list as the item source. The arguments bundle is
 * rebuilt on every read, and equals and hashCode cover the product and both labels.
 */
package jp.co.evtalix.app.ui.coupon

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.google.protobuf.ByteString

import java.io.Serializable

import jp.co.evtalix.app.R

class CouponListToProductDetailDirections(
    val product: ByteString?
) : NavDirections {
    /**
     * This label and itemListId are the same for every instance, so two actions can only be
     * unequal through their product.
     */
    val itemListName = "クーポン一覧"

    val itemListId = "coupon"

    override val actionId: Int get() = R.id.actionCouponListToProductDetail

    override val arguments: Bundle get() {
        val result = Bundle()
        // Stores the product as Parcelable if ByteString implements that interface, otherwise as
        // Serializable if it implements that one; if neither holds, no "product" entry is written.
        when {
            Parcelable::class.java.isAssignableFrom(ByteString::class.java) -> {
                result.putParcelable("product", this.product as Parcelable?)
            }
            Serializable::class.java.isAssignableFrom(ByteString::class.java) -> {
                result.putSerializable("product", this.product as Serializable?)
            }
        }
        result.putString("itemListName", this.itemListName)
        result.putString("itemListId", this.itemListId)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CouponListToProductDetailDirections

        if (product != other.product) return false
        if (itemListName != other.itemListName) return false
        if (itemListId != other.itemListId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product?.hashCode() ?: 0
        result = 31 * result + itemListName.hashCode()
        result = 31 * result + itemListId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCouponListToProductDetail(product=$product, itemListName=$itemListName, itemListId=$itemListId)"
    }
}
