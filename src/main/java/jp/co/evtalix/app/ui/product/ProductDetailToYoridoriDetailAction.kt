/*
 * Navigation action from product detail to the yoridori detail screen. It carries one required
 * ByteString, mmt, in its argument Bundle.
 */
package jp.co.evtalix.app.ui.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

data class ProductDetailToYoridoriDetailAction(
    val mmt: ByteString
) : NavDirections {
    override val actionId: Int = R.id.action_product_detail_to_yoridori_detail

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Because mmt is non-null, the casts are non-nullable. If ByteString fits neither
            // interface, building the bundle throws, unlike the other actions, which drop the key.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putParcelable("mmt", this.mmt as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putSerializable("mmt", this.mmt as Serializable)
            } else {
                throw UnsupportedOperationException(ByteString::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "ActionProductDetailToYoridoriDetail(mmt=$mmt)"
}
