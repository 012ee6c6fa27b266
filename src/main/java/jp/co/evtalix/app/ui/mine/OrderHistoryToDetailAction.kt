/*
 * Describes navigation to the order history detail destination as an action ID plus an argument
 * Bundle. The Bundle holds listOrder and an onGoingOrder key set to null. A new Bundle is built on
 * each read of arguments.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

/**
 * Action for navigating from [OrderHistoryFragment] to the order history detail.
 */
data class OrderHistoryToDetailAction(val listOrder: ByteString?) : NavDirections {
    override val actionId: Int get() = R.id.actionOrderHistoryToOrderHistoryDetail

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The value is stored as parcelable if ByteString implements Parcelable, otherwise as
            // serializable if it implements Serializable. If neither is true, the key is left out.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putParcelable("listOrder", this.listOrder as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putSerializable("listOrder", this.listOrder as Serializable?)
            }
            // onGoingOrder goes through the same type check but always stores null.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putParcelable("onGoingOrder", null)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putSerializable("onGoingOrder", null as Serializable?)
            }
            return result
        }

    // onGoingOrder is always null
    override fun hashCode(): Int = (listOrder?.hashCode() ?: 0) * 31

    override fun toString(): String =
        "ActionOrderHistoryToOrderHistoryDetail(listOrder=$listOrder, onGoingOrder=null)"
}
