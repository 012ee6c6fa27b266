/*
 * Describes navigation from the main menu to the campaign web screen. Only the URL comes from the
 * caller; the title, hideNavBar and isTC arguments are fixed. The Navigation component reads
 * actionId and arguments when this object is passed to navigate.
 */
package jp.co.evtalix.app.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class CampaignWebDirections(val url: String) : NavDirections {

    override val actionId: Int get() = R.id.actionMainMenuToCampaignWebFragment

    /**
     * A new Bundle is built on every read, so changing a returned Bundle does not affect later
     * navigations.
     */
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("title", "")
            putString("url", url)
            putBoolean("hideNavBar", false)
            putBoolean("isTC", false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CampaignWebDirections && other.url == this.url
    }

    override fun hashCode(): Int {
        var result = "".hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionMainMenuToCampaignWebFragment(" +
            "title=" +
            ", url=" +
            url +
            ", hideNavBar=" +
            false +
            ", isTC=false)"
    }
}
