/*
 * Describes the navigation action from the Mine screen to the products list, passing the given
 * codes with a fixed type of 3 and isFromMine set to true.
 */
package jp.co.evtalix.app

import android.os.Bundle
import androidx.navigation.NavDirections

class MineToProductsListDirections(
    val codes: Array<String>,
) : NavDirections {
    override val actionId: Int get() = R.id.actionMineToProductsList


    /**
     * A new Bundle is built on each read.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putInt("type", 3)
        putStringArray("codes", codes)
        putBoolean("isFromMine", true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineToProductsListDirections) return false

        // Arrays are compared by reference here, while hashCode uses their content.
        return codes == other.codes
    }

    /**
     * Combines the content hash of codes with the fixed values 3 and true, so the result depends
     * only on the codes' contents.
     */
    override fun hashCode(): Int {
        var result = codes.contentHashCode()
        result = 31 * result + 3
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMineToProductsList(codes=${codes.contentToString()}, type=3, isFromMine=true)"
    }
}
