/*
 * Describes the navigation from the yoridori list to the yoridori detail screen, carrying one
 * required ByteString under the key "mmt". YoridoriDetailFragmentArgs.fromBundle reads that key
 * back on the destination side. Equality and hashing depend only on mmt.
 */
package jp.co.evtalix.app.ui.yoridori

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class ActionYoridoriListToYoridoriDetail(
    private val mmt: ByteString,
) : NavDirections {
    override val actionId: Int = R.id.action_yoridori_list_to_yoridori_detail
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ActionYoridoriListToYoridoriDetail

        if (mmt != other.mmt) return false
        return true
    }
     override fun hashCode(): Int { var result = mmt.hashCode() 
        return result
 } 
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() { 
            val result = Bundle()
        // Because mmt is non-null and required, a ByteString that fits neither the Parcelable nor
        // the Serializable slot fails here with an exception instead of being left out of the
        // Bundle.
        if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putParcelable("mmt", mmt as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
            result.putSerializable("mmt", mmt as Serializable)
        } else {
            throw UnsupportedOperationException(ByteString::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
            return result
        } 

    override fun toString(): String = "ActionYoridoriListToYoridoriDetail(mmt=$mmt)"
}
