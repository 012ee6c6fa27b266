/*
 * Reads the products list screen's arguments back from a Bundle. Type and isFromMine are optional
 * and get the same defaults as the constructor.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductsListFragmentArgs(
        val codes: Array<String>,
        val type: Int = 0,
        val isFromMine: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductsListFragmentArgs {
            bundle.classLoader = ProductsListFragmentArgs::class.java.classLoader
            val __type : Int
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                __type = 0
            }
            val __codes : Array<String>
            if (bundle.containsKey("codes")) {
                // Codes are required. A missing key and a key that holds null both end in
                // IllegalArgumentException, while a missing type or isFromMine falls back to 0 or
                // false.
                __codes = bundle.getStringArray("codes") ?: throw IllegalArgumentException("Argument \"codes\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"codes\" is missing and does not have an android:defaultValue")
            }
            val __isFromMine : Boolean
            if (bundle.containsKey("isFromMine")) {
                __isFromMine = bundle.getBoolean("isFromMine")
            } else {
                __isFromMine = false
            }
            return ProductsListFragmentArgs(__codes, __type, __isFromMine)
        }
    }
}
