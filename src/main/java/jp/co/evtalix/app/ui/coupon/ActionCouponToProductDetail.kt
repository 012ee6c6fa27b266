/*
 * Has the same shape as the category action, but uses this action's own id and its own fixed list
 * name; GotCouponProductNavigation uses it.
 */
package jp.co.evtalix.app.ui.coupon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

data class ActionCouponToProductDetail (val product: ByteString?) : NavDirections {
    override val actionId: Int get() = R.id.actionCouponToProductDetail

    override val arguments: Bundle get() = Bundle ().apply {
        when {
            Parcelable::class.java.isAssignableFrom (ByteString::class.java) -> putParcelable ("product", product as Parcelable?)
            Serializable::class.java.isAssignableFrom (ByteString::class.java) -> putSerializable ("product", product as Serializable?)
        }
        // Every instance adds these two fixed strings beside the product, whatever product it
        // carries.
        putString ("itemListName", "\u30af\u30fc\u30dd\u30f3")
        putString ("itemListId", "coupon")
    }

    /**
     * Here the constants come first and the product hash is added last, so the result still
     * depends only on product.
     */
    override fun hashCode (): Int = (383736483 * 31 - 1354573786) * 31 + (product?.hashCode () ?: 0)

    override fun toString (): String =
            "ActionCouponToProductDetail(itemListName=\u30af\u30fc\u30dd\u30f3, itemListId=coupon, product=" + product + ")"
}
