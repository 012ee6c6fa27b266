/*
 * Describes the navigation from the yoridori detail screen to product detail as a NavDirections
 * value. The product bytes and list name go into a Bundle together with a fixed item list id of
 * "yoridori". Equality, hashing and toString cover the same values, so two equal instances produce
 * equal arguments.
 */
package jp.co.evtalix.app.ui.yoridori

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class ActionYoridoriDetailToProductDetail(
    private val product: ByteString?,
    private val itemListName: String?,
) : NavDirections {
    override val actionId: Int = R.id.action_yoridori_detail_to_product_detail
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ActionYoridoriDetailToProductDetail

        if (product != other.product) return false
        if (itemListName != other.itemListName) return false
        if ("yoridori" != "yoridori") return false
        return true
    }
     override fun hashCode(): Int { var result = product?.hashCode() ?: 0
        result = 31 * result + (itemListName?.hashCode() ?: 0)
        result = 31 * result + "yoridori".hashCode()
        return result
 } 
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() { 
            val result = Bundle()
        // The Bundle slot is chosen by checking at runtime which interface ByteString implements.
        // If it implements neither, no "product" key is written at all, whereas the list-to-detail
        // action throws in that case.
        if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putParcelable("product", product as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putSerializable("product", product as Serializable?)
        }
                result.putString("itemListName", itemListName)
                // The item list id is always "yoridori" and cannot be set by the caller.
                result.putString("itemListId", "yoridori")
            return result
        } 

    override fun toString(): String =
        "ActionYoridoriDetailToProductDetail(product=$product, itemListName=$itemListName, itemListId=yoridori)"
}
