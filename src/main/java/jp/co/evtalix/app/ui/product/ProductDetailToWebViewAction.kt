/*
 * Navigation action from product detail to a web view. It always writes the url, the title and the
 * isFromMineNotice flag into the argument Bundle, and adds the optional redirect bytes when
 * ByteString can be stored.
 */
package jp.co.evtalix.app.ui.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

data class ProductDetailToWebViewAction(
    val url: String,
    val title: String,
    val redirect: ByteString? = null,
    val isFromMineNotice: Boolean = false
) : NavDirections {
    override val actionId: Int
        get() = R.id.actionProductDetailToWebView

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            result.putString("title", this.title)
            // If ByteString is neither Parcelable nor Serializable, the redirect key is silently
            // left out and nothing is thrown.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putParcelable("redirect", this.redirect as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                result.putSerializable("redirect", this.redirect as Serializable?)
            }
            // The flag defaults to false, so it is always present in the bundle even when the
            // caller never set it.
            result.putBoolean("isFromMineNotice", this.isFromMineNotice)
            return result
        }

    override fun toString(): String =
        "ActionProductDetailToWebView(url=$url, title=$title, redirect=$redirect, isFromMineNotice=$isFromMineNotice)"
}
