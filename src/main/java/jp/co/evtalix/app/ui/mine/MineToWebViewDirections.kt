/*
 * Describes the navigation action to the web view screen, carrying url, title and a flag and
 * exposing them as a Bundle. equals, hashCode and toString treat it as a value over those three
 * fields.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class MineToWebViewDirections(
    val url: String,
    val title: String,
    val isFromMineNotice: Boolean
) : NavDirections {

    override val actionId: Int
        get() = R.id.actionMineToWebView

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", url)
            putString("title", title)
            // The redirect argument is always null; its key is written with putParcelable if
            // ByteString is Parcelable, otherwise with putSerializable if it is Serializable, and
            // is left out if neither holds.
            if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
                putParcelable("redirect", null)
            } else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                putSerializable("redirect", null)
            }

            putBoolean("isFromMineNotice", isFromMineNotice)
        }

    /**
     * Two instances are equal when url, title and flag all match, and hashCode uses the same
     * fields, so equal directions hash alike.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is MineToWebViewDirections -> url == other.url && title == other.title &&
                isFromMineNotice == other.isFromMineNotice
        else -> false
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        // redirect is always null and contributes 0
        result = 31 * result
        result = 31 * result + isFromMineNotice.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMineToWebView(url=$url, title=$title, redirect=null, isFromMineNotice=$isFromMineNotice)"
    }
}
