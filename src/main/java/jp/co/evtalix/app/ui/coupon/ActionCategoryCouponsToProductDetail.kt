/*
 * Defines one navigation action from the category coupon list to product detail, carrying the
 * product as a protobuf ByteString. The Navigation component reads actionId and arguments when
 * this object is passed to navigate. The arguments also include two fixed strings for the list
 * name and list id.
 */
package jp.co.evtalix.app.ui.coupon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

data class ActionCategoryCouponsToProductDetail (val product: ByteString?) : NavDirections {
    override val actionId: Int get() = R.id.actionCategoryCouponsToProductDetail

    override val arguments: Bundle get() = Bundle ().apply {
        when {
            // Picks the Bundle method by checking at runtime which interface ByteString
            // implements; if neither matches, the product key is not written at all.
            Parcelable::class.java.isAssignableFrom (ByteString::class.java) -> putParcelable ("product", product as Parcelable?)
            Serializable::class.java.isAssignableFrom (ByteString::class.java) -> putSerializable ("product", product as Serializable?)
        }
        putString ("itemListName", "\u30af\u30fc\u30dd\u30f3\u4e00\u89a7(\u30ab\u30c6\u30b4\u30ea\u5225)")
        putString ("itemListId", "coupon")
    }

    /**
     * Uses only product, with null counted as 0, combined with fixed constants through
     * multiply-by-31 steps.
     */
    override fun hashCode (): Int = ((product?.hashCode () ?: 0) * 31 - 975557325) * 31 - 1354573786

    override fun toString (): String =
            "ActionCategoryCouponsToProductDetail(product=" + product +
                    ", itemListName=\u30af\u30fc\u30dd\u30f3\u4e00\u89a7(\u30ab\u30c6\u30b4\u30ea\u5225), itemListId=coupon)"
}
