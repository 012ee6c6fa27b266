/*
 * Rebuilds product detail navigation arguments from a Bundle: a protobuf ByteString product and
 * two optional strings. fromBundle reads each key on its own. A missing product becomes null,
 * while a missing name or id becomes an empty string.
 */
package jp.co.evtalix.app.ui.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.UiHelpers

data class ProductDetailFragmentArgs(
    val product: ByteString?,
    val itemListName: String?,
    val itemListId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            val __product : ByteString?
            if (UiHelpers.hasExtra(bundle, "bundle", ProductDetailFragmentArgs::class.java, "product")) {
                // This test depends only on the ByteString class and not on the bundle, so it
                // either throws for every bundle that has a product or never throws.
                if (!Parcelable::class.java.isAssignableFrom(ByteString::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                    throw UnsupportedOperationException(ByteString::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cast accepts null, so a product stored as null stays null.
                __product = bundle.get("product") as ByteString?
            } else {
                __product = null
            }
            val __itemListName : String?
            if (bundle.containsKey("itemListName")) {
                __itemListName = bundle.getString("itemListName")
            } else {
                // An absent key yields an empty string, while a key stored with a null value
                // yields null from getString, so the two cases stay distinct.
                __itemListName = ""
            }
            val __itemListId : String?
            if (bundle.containsKey("itemListId")) {
                __itemListId = bundle.getString("itemListId")
            } else {
                __itemListId = ""
            }
            return ProductDetailFragmentArgs(
            product = __product,
            itemListName = __itemListName,
            itemListId = __itemListId
        )
        }
    }
}
