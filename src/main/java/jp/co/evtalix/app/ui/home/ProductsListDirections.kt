/*
 * Describes navigation from the main menu to the products list. It carries an array of codes and
 * an integer type, and isFromMine is always false.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import java.util.Arrays
import jp.co.evtalix.app.R

class ProductsListDirections(
    val codes: Array<String>,
    val type: Int
) : NavDirections {

    override val actionId: Int get() = R.id.action_main_menu_to_products_list

    override val arguments: Bundle get() {
        return Bundle().apply {
            putInt("type", type)
            putStringArray("codes", codes)
            putBoolean("isFromMine", false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ProductsListDirections && other.codes == codes && other.type == type
    }

    override fun hashCode(): Int {
        var result = 0
        // Arrays.hashCode hashes the contents of codes, so arrays holding the same codes in the
        // same order give the same value.
        result = 31 * result + Arrays.hashCode(codes)
        result = 31 * result + type
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMainMenuToProductsList(" +
                "codes=" +
                Arrays.toString(codes) +
                ", type=" +
                type +
                ", isFromMine=" +
                false +
                ")"
    }
}
