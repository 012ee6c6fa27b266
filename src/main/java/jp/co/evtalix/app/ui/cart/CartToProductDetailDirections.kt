/*
 * Describes navigation from the cart to a product detail destination, carrying a product as a
 * ByteString plus a list name and list ID. Equality, hashing and toString cover all three fields,
 * so two directions with the same values compare equal.
 */
package jp.co.evtalix.app.ui.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class CartToProductDetailDirections(
  @JvmField
  public val product: ByteString?,
  @JvmField
  public val itemListName: String?,
  @JvmField
  public val itemListId: String?,
) : NavDirections {
  override val actionId: Int
    get() = R.id.actionCartToProductDetail

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The product goes under the "product" key as Parcelable or Serializable, whichever
      // ByteString implements; if it implements neither, the key is left out.
      if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
        result.putParcelable("product", this.product as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
        result.putSerializable("product", this.product as Serializable?)
      }
      result.putString("itemListName", this.itemListName)
      result.putString("itemListId", this.itemListId)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CartToProductDetailDirections) return false
    if (this.itemListName != other.itemListName) return false
    if (this.itemListId != other.itemListId) return false
    if (this.product != other.product) return false
    return true
  }

  public override fun hashCode(): Int {
    // A 31-multiplier hash over the three fields, with null counting as 0, consistent with equals.
    var result = (itemListName?.hashCode() ?: 0)
    result = (31 * result) + (itemListId?.hashCode() ?: 0)
    result = (31 * result) + (product?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "ActionCartToProductDetail(itemListName=${this.itemListName}, itemListId=${this.itemListId}, product=${this.product})"
}
