/*
 * Navigation action that opens the campaign web screen from the featured list. The argument bundle
 * carries title and url plus fixed flags and a fixed origin.
 */
package jp.co.evtalix.app.ui.featured

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class ToCampaignWebDirections(val title: String, val url: String) : NavDirections {
    override val actionId = R.id.actionFeaturedArticlesToCampaignWebFragment
    override val arguments: Bundle
        get() = bundleOf(
            "title" to title,
            "url" to url,
            "hideNavBar" to false,
            "isTC" to false,
            "from" to "FeaturedArticlesFragment"

        )

    /**
     * Only title and url are compared, since the other arguments are the same for every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ToCampaignWebDirections
        return title == other.title && url == other.url
    }

    /**
     * The constant terms are identical for all instances, so objects that are equal by title and
     * url still hash equally.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + false.hashCode()
        result =
            31 * result + 1008188443
        return result
    }

    override fun toString(): String {
        return "ActionFeaturedArticlesToCampaignWebFragment(" +
                "title=$title, " +
                "url=$url, " +
                "hideNavBar=false, " +
                "isTC=false, " +
                "from=FeaturedArticlesFragment)"
    }
}
