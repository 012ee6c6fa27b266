/*
 * Rebuilds the discounted screen's arguments from a Bundle. A missing key yields an empty string,
 * while a key that is present but holds null throws IllegalArgumentException.
 */
package jp.co.evtalix.app.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class DiscountedFragmentArgs(
    val categoryCode: String = "",
    val ancestorCodes: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiscountedFragmentArgs {
            // Sets the class loader before reading, so values in the Bundle are resolved with this
            // app's classes.
            bundle.classLoader = DiscountedFragmentArgs::class.java.classLoader
            // For example, a Bundle without "category_code" gives "", but one with "category_code"
            // mapped to null fails right here.
            val categoryCode: String? =
                if (bundle.containsKey("category_code")) {
                    bundle.getString("category_code")
                        ?: throw IllegalArgumentException(
                            "Argument \"category_code\" is marked as non-null but was passed a null value.",
                        )
                } else {
                    ""
                }
            val ancestorCodes: String? =
                if (bundle.containsKey("ancestor_codes")) {
                    bundle.getString("ancestor_codes")
                        ?: throw IllegalArgumentException(
                            "Argument \"ancestor_codes\" is marked as non-null but was passed a null value.",
                        )
                } else {
                    ""
                }
            return DiscountedFragmentArgs(
                categoryCode = categoryCode ?: "",
                ancestorCodes = ancestorCodes ?: "",
            )
        }
    }
}
