/*
 * Describes navigation along actionMineToWebView with a url, title and fromMineNotice flag,
 * written into a new arguments Bundle each time it is read. The redirect argument is always null,
 * so equality, hashing and toString vary only with url, title and fromMineNotice.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.protobuf.ByteString
import java.io.Serializable
import jp.co.evtalix.app.R

class MineToWebViewDirections2(val url: String, val title: String, val fromMineNotice: Boolean) : NavDirections {
	override val actionId: Int
		get() = R.id.actionMineToWebView
	
	override val arguments: Bundle
		get() = Bundle().apply {
			putString("url", this@MineToWebViewDirections2.url)
			putString("title", this@MineToWebViewDirections2.title)
			// A null redirect entry is stored with the type ByteString is assignable to; if
			// ByteString is neither Parcelable nor Serializable, the key is left out.
			if (Parcelable::class.java.isAssignableFrom(ByteString::class.java)) {
				putParcelable("redirect", null)
			} else if (Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
				putSerializable("redirect", null as Serializable?)
			}
			putBoolean("isFromMineNotice", this@MineToWebViewDirections2.fromMineNotice)
		}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MineToWebViewDirections2) return false
		if (url != other.url) return false
		if (title != other.title) return false
		if (null != null) return false
		if (fromMineNotice != other.fromMineNotice) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = url.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + null.hashCode()
		result = 31 * result + fromMineNotice.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "ActionMineToWebView(url=$url, title=$title, redirect=null, isFromMineNotice=$fromMineNotice)"
	}
}
