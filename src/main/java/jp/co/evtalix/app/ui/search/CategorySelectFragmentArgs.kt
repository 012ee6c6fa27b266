/*
 * Holds the navigation arguments of the category select screen and rebuilds them from a Bundle.
 * Each absent key falls back to the same default the constructor uses. A bundle with no keys gives
 * empty codes, no multi-codes and fromFilter true.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class CategorySelectFragmentArgs(
    val categoryCode: String = "",
    val multiCategoryCodes: Array<String>? = null,
    val ancestorCodes: String = "",
    val fromFilter: Boolean = true
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategorySelectFragmentArgs {
            // The class loader is set before any read, so values in the bundle are unpacked with
            // this app's classes.
            bundle.classLoader = CategorySelectFragmentArgs::class.java.classLoader
            val __categoryCode: String
            // A present key holding null is rejected rather than replaced by the default. Only a
            // missing key gets the empty string.
            if (bundle.containsKey("category_code")) {
                __categoryCode = bundle.getString("category_code") ?:
                        throw IllegalArgumentException("Argument \"category_code\" is marked as non-null but was passed a null value.")
            } else {
                __categoryCode = ""
            }

            val __multiCategoryCodes: Array<String>?
            if (bundle.containsKey("multi_category_codes")) {
                // Unlike the string keys, a null array is accepted as is.
                __multiCategoryCodes = bundle.getStringArray("multi_category_codes")
            } else {
                __multiCategoryCodes = null
            }

            val __ancestorCodes: String
            if (bundle.containsKey("ancestor_codes")) {
                __ancestorCodes = bundle.getString("ancestor_codes") ?:
                        throw IllegalArgumentException("Argument \"ancestor_codes\" is marked as non-null but was passed a null value.")
            } else {
                __ancestorCodes = ""
            }

            val __fromFilter: Boolean
            if (bundle.containsKey("from_filter")) {
                __fromFilter = bundle.getBoolean("from_filter")
            } else {
                __fromFilter = true
            }

            return CategorySelectFragmentArgs(__categoryCode, __multiCategoryCodes, __ancestorCodes, __fromFilter)
        }
    }

}
