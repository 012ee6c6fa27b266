/*
 * Reads the category screen's single argument, category, from a navigation Bundle, and falls back
 * to an empty string when the argument is absent.
 */
package jp.co.evtalix.app.ui.coupon

import android.os.Bundle
import androidx.navigation.NavArgs
import jp.co.evtalix.app.UiHelpers

data class CategoryCouponListFragmentArgs (val category: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle (bundle: Bundle) : CategoryCouponListFragmentArgs {
            // When UiHelpers.hasExtra reports the key present but getString returns null, this
            // throws IllegalArgumentException instead of using the default.
            return if (UiHelpers.hasExtra (bundle, "bundle", CategoryCouponListFragmentArgs::class.java, "category"))
                CategoryCouponListFragmentArgs (
                    bundle.getString ("category") ?:
                    throw IllegalArgumentException ("Argument \"category\" is marked as non-null but was passed a null value."))
            else
                CategoryCouponListFragmentArgs ()
        }
    }
}
