/*
 * Describes the navigation from the home screen to the order history detail, carrying an optional
 * serialized ongoing order while the list order argument is always sent as null.
 */
package jp.co.evtalix.app.ui.home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import jp.co.evtalix.app.R

class ActionHomeToOrderHistoryDetail(
    val onGoingOrder: ByteString?
) : NavDirections {

    override val actionId: Int get() = R.id.actionHomeToOrderHistoryDetail

    /**
     * Builds a new bundle on each read, and both keys are present even when onGoingOrder is null,
     * so containsKey on the receiving side is true for each.
     */
    override val arguments: android.os.Bundle get() =
        bundleOf(
            Key.LIST_ORDER to null,
            Key.ON_GOING_ORDER to onGoingOrder
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionHomeToOrderHistoryDetail) return false
        return onGoingOrder == other.onGoingOrder
    }

    override fun hashCode(): Int = onGoingOrder?.hashCode() ?: 0

    override fun toString(): String =
        "ActionHomeToOrderHistoryDetail(listOrder=null, onGoingOrder=$onGoingOrder)"

    object Key {
        const val LIST_ORDER = "listOrder"
        const val ON_GOING_ORDER = "onGoingOrder"
    }
}
