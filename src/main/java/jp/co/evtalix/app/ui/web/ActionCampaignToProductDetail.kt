/*
 * Describes a navigation action from a campaign screen to product detail. It carries an optional
 * protobuf product and a fixed item list name and id. The arguments getter builds a new Bundle on
 * every read. Equality, hash and string form vary only with the product.
 */
package jp.co.evtalix.app.ui.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class ActionCampaignToProductDetail(product: ByteString?) : NavDirections {
    val product: ByteString?

    init {
        this.product = product
    }

    override val actionId: Int get() {
        return R.id.actionCampaignToProductDetail
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // The branch depends on which interface ByteString implements; if it implements neither,
        // no product entry is written.
        if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putParcelable("product", this.product as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putSerializable("product", this.product as Serializable?)
        }
        result.putString("itemListName", "キャンペーン")
        result.putString("itemListId", "campaign")
        return result
    }

    override fun hashCode(): Int {
        return (-675740972 * 31 - 139919088) * 31 + (product?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Both string comparisons are between equal literals, so two actions are equal exactly
        // when their products are equal.
        return other is ActionCampaignToProductDetail && "キャンペーン" == "キャンペーン" && "campaign" == "campaign" && product == other.product
    }

    override fun toString(): String {
        return "ActionCampaignToProductDetail(itemListName=キャンペーン, itemListId=campaign, product=" + this.product + ")"
    }
}
