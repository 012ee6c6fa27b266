/*
 * Holds the two optional serialized orders passed to the history order detail screen and reads
 * them back from a navigation Bundle. fromBundle looks up each key on its own, so either order can
 * be absent. Equality and hashing compare both ByteString values.
 */
package jp.co.evtalix.app.ui.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.protobuf.ByteString
import java.io.Serializable

class HistoryOrderDetailArgs(
    val listOrder: ByteString?,
    val onGoingOrder: ByteString?
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is HistoryOrderDetailArgs) {
            return false
        } else {
            if (this.listOrder != other.listOrder) {
                return false
            }
            if (this.onGoingOrder != other.onGoingOrder) {
                return false
            }
            return true
        }
    }

    override fun hashCode(): Int {
        // Combines the two hashes as the list hash times 31 plus the ongoing hash, with null
        // counting as 0. For hashes 2 and null, the result is 62.
        return (this.listOrder?.hashCode() ?: 0) * 31 + (this.onGoingOrder?.hashCode() ?: 0)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryOrderDetailArgs {
            // Set before any read so the Bundle can unparcel the stored values with this app's
            // class loader.
            bundle.classLoader = HistoryOrderDetailArgs::class.java.classLoader
            // A missing key yields null rather than an error.
            val listOrder: ByteString? = if (bundle.containsKey("listOrder")) {
                // Throws if ByteString is neither Parcelable nor Serializable, because a Bundle
                // could not hold it.
                if (!Parcelable::class.java.isAssignableFrom(ByteString::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ByteString::class.java)
                ) {
                    throw UnsupportedOperationException(
                        ByteString::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present with a null value also gives null, while a value of
                // another type fails the cast.
                bundle.get("listOrder") as ByteString?
            } else {
                null
            }
            val onGoingOrder: ByteString? = if (bundle.containsKey("onGoingOrder")) {
                if (!Parcelable::class.java.isAssignableFrom(ByteString::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ByteString::class.java)
                ) {
                    throw UnsupportedOperationException(
                        ByteString::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.get("onGoingOrder") as ByteString?
            } else {
                null
            }
            return HistoryOrderDetailArgs(listOrder, onGoingOrder)
        }
    }

    override fun toString(): String {
        return "HistoryOrderDetailFragmentArgs(listOrder=" + this.listOrder + ", onGoingOrder=" + this.onGoingOrder + ")"
    }
}
