/*
 * Holds the web fragment's navigation arguments: a url, a title, an optional protobuf redirect
 * payload and a flag that defaults to false.
 */
package jp.co.evtalix.app.ui.web

import android.os.Bundle
import androidx.navigation.NavArgs
import com.google.protobuf.ByteString
import jp.co.evtalix.app.TheApp as AppContextProvider

data class WebFragmentArgs(
    val url: String,
    val title: String,
    val redirect: ByteString?,
    val isFromMineNotice: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            // Reading the bundle is handed to webFragment on the application class.
            return AppContextProvider.webFragment(bundle)
        }
    }
}
