/*
 * Describes a move from coupon detail to product detail that carries a product as a ByteString and
 * a list name. The navigation controller reads the action id and the argument bundle it exposes.
 */
package jp.co.evtalix.app.ui.coupon

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.google.protobuf.ByteString

import java.io.Serializable

import jp.co.evtalix.app.R

data class ActionCouponDetailToProductDetail(
        val product: ByteString?,
        val itemListName: String
) : NavDirections {

    override val actionId: Int
        get() = R.id.actionCouponDetailToProductDetail

    override val arguments: Bundle
        get() = Bundle().apply {
            // The product is stored as Parcelable or as Serializable, whichever ByteString
            // implements. If it implements neither, the bundle gets no product entry.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                putParcelable("product", product as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                putSerializable("product", product as Serializable?)
            }
            putString("itemListName", this@ActionCouponDetailToProductDetail.itemListName)
            putString("itemListId", "coupon")
        }

    // The item list id is always "coupon", so it takes part as a fixed value.
    override fun hashCode(): Int =
        (itemListName.hashCode() * 31 + "coupon".hashCode()) * 31 + (product?.hashCode() ?: 0)

    /**
     * itemListId is printed as the fixed string, matching the value put in the bundle.
     */
    override fun toString(): String =
        "ActionCouponDetailToProductDetail(itemListName=$itemListName, itemListId=coupon, product=$product)"
}
