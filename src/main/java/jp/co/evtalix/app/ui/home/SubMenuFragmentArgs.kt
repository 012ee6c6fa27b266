/*
 * Holds the arguments a submenu fragment receives and rebuilds them from a navigation bundle.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class SubMenuFragmentArgs(
    val categoryCode: String,
    val ancestorCodes: String,
    val isFromSearch: Boolean
) : NavArgs {

    companion object {
        /**
         * A missing key falls back to an empty string or false, while a present string key holding
         * null throws IllegalArgumentException; for example, a bundle with only category_code set
         * to "A" yields ("A", "", false).
         */
        @JvmStatic
        fun fromBundle(
            bundle: Bundle)
        : SubMenuFragmentArgs {
            var categoryCode: String
            var ancestorCodes: String
            var isFromSearch: Boolean
            // Setting the class loader before any read lets the bundle unparcel its values with
            // this app's classes.
            bundle.classLoader = SubMenuFragmentArgs::class.java.classLoader
            categoryCode = if (bundle.containsKey(_Key.CATEGORY_CODE)) bundle.getString(_Key.CATEGORY_CODE)
                ?: throw IllegalArgumentException("Argument \"category_code\" is marked as non-null but was passed a null value.") else ""
            ancestorCodes = if (bundle.containsKey(_Key.ANCESTOR_CODES)) bundle.getString(_Key.ANCESTOR_CODES)
            ?: throw IllegalArgumentException("Argument \"ancestor_codes\" is marked as non-null but was passed a null value.") else ""
            isFromSearch = if (bundle.containsKey(_Key.IS_FROM_SEARCH)) bundle.getBoolean(_Key.IS_FROM_SEARCH) else false
            return SubMenuFragmentArgs(categoryCode, ancestorCodes, isFromSearch)
        }

        object _Key {
            const val CATEGORY_CODE = "category_code"
            const val ANCESTOR_CODES = "ancestor_codes"
            const val IS_FROM_SEARCH = "isFromSearch"
        }
    }

}
