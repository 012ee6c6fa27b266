/*
 * Navigation action from the campaign list to the campaign web screen. It carries a title and a
 * URL plus fixed arguments: hideNavBar false, isTC false and from "CampaignListFragment".
 */
package jp.co.evtalix.app.ui.campaign

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

public class CampaignListToWebDirections(
  public val title: String,
  public val url: String
) : NavDirections {
  override val actionId: Int get() = R.id.actionCampaignListToCampaignWebFragment

  /**
   * A new Bundle is built on each read.
   */
  override val arguments: Bundle get() {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("url", this.url)
    result.putBoolean("hideNavBar", false)
    result.putBoolean("isTC", false)
    result.putString("from", "CampaignListFragment")
    return result
  }

  /**
   * Only title and url are compared, and the other arguments are constants, so hashCode folding
   * them in stays consistent with equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is CampaignListToWebDirections) {
      return false
    }
    return title == other.title && url == other.url
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + url.hashCode()
    result = result * 31 + false.hashCode()
    result = result * 31 + false.hashCode()
    result = result * 31 + "CampaignListFragment".hashCode()
    return result
  }

  override fun toString(): String =
    "ActionCampaignListToCampaignWebFragment(title=$title, url=$url, hideNavBar=false, isTC=false, from=CampaignListFragment)"
}
