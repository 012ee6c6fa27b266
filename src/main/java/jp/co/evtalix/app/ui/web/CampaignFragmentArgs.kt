/*
 * Rebuilds campaign screen arguments from a navigation Bundle. Every key is optional: a missing
 * title, url or from becomes an empty string, and a missing flag becomes false. A string key that
 * is present but holds null throws IllegalArgumentException.
 */
package jp.co.evtalix.app.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs

data class CampaignFragmentArgs(
    val title: String,
    val url: String,
    val hideNavBar: Boolean = false,
    val isTC: Boolean = false,
    val from: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CampaignFragmentArgs {
            bundle.setClassLoader(CampaignFragmentArgs::class.java.classLoader)
            var title: String? = ""
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            }
            var url: String? = ""
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            }
            val hideNavBar = if (bundle.containsKey("hideNavBar")) {
                bundle.getBoolean("hideNavBar")
            } else {
                false
            }
            val isTC = if (bundle.containsKey("isTC")) {
                bundle.getBoolean("isTC")
            } else {
                false
            }
            val from = if (bundle.containsKey("from")) {
                bundle.getString("from") ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // The non-null assertions cannot fail, because title and url are each either the
            // initial empty string or a value already checked for null. For example, a bundle
            // holding only a url gives an empty title, that url, false, false and an empty from.
            return CampaignFragmentArgs(title!!, url!!, hideNavBar, isTC, from)
        }
    }
}
