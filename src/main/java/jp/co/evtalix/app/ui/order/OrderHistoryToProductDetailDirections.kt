/*
 * Describes the navigation action from order history to product detail, carrying a product
 * ByteString plus fixed itemListName and itemListId values in its arguments Bundle. Equality and
 * hashing depend only on product, since the two list values are the same for every instance.
 */
package jp.co.evtalix.app.ui.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

public class OrderHistoryToProductDetailDirections(
  public val product: ByteString?,
) : NavDirections {
  public override val actionId: Int = R.id.actionOrderHistoryToProductDetail

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The product is stored as Parcelable or Serializable depending on which interface
      // ByteString implements at runtime; if it implements neither, the key is left out.
      if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
        result.putParcelable("product", this.product as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
        result.putSerializable("product", this.product as Serializable?)
      }
      result.putString("itemListName", "注文詳細")
      result.putString("itemListId", "order_history")
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as OrderHistoryToProductDetailDirections

    if (product != other.product) return false

    return true
  }

  override fun hashCode(): Int {
    // The constant strings are folded in first, so two instances with equal products, including
    // both null, hash alike, matching equals.
    var result = "注文詳細".hashCode()
    result = 31 * result + "order_history".hashCode()
    result = 31 * result + (product?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "ActionOrderHistoryToProductDetail(itemListName=${"注文詳細"}, itemListId=${"order_history"}, product=${product})"
}
