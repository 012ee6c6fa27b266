/*
 * Describes the navigation action from the discounted list to a product detail screen, carrying an
 * optional product payload and a list name. The list id is not a field: it is always the literal
 * "sale", in the Bundle, in equality and hashing, and in the string form.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class ActionDiscountedListToProductDetail(val product:ByteString?,val itemListName:String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_discounted_list_to_product_detail

    @Suppress("CAST_NEVER_SUCCEEDS", "ktlint:standard:function-naming")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("itemListName", this.itemListName)
            // The list id is fixed, so every detail screen opened through this action reports the
            // sale list as its source.
            result.putString("itemListId", "sale")

            // The key is chosen by checking at run time which interface ByteString itself
            // implements. If it implements neither, the Bundle gets no "product" entry.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putParcelable("product", this.product as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putSerializable("product", this.product as Serializable?)
            }

            return result;
        }

    /**
     * Two actions are equal when their list names match and their payloads compare equal (both
     * null also counts as equal).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionDiscountedListToProductDetail) return false

        if (itemListName != other.itemListName) return false
        if ("sale" != "sale") return false
        if (product != other.product) return false

        return true
    }

    /**
     * Combines the fields with the usual multiply-by-31 fold and uses 0 for a null product, so
     * actions that compare equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = itemListName.hashCode()
        result = 31 * result + "sale".hashCode()
        result = 31 * result + (product?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionDiscountedListToProductDetail(itemListName=$itemListName, itemListId=sale, product=$product)"
    }
}
