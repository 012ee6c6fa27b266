/*
 * Logs a promotion-view analytics event for a campaign banner each time its row's view is attached
 * to the window; detaching a view does nothing.
 */
package jp.co.evtalix.app.ui.campaign

import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.recycleview.adapter.OnViewAttachStateChangeListener
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.utils.AnalyticsLogger

class CampaignItemListener(private val fragment: CampaignListFragment) : OnViewAttachStateChangeListener {
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // getOrNull gives null for an out-of-range position such as NO_POSITION (-1) while the
        // holder is unbound, so no event is logged in that case.
        val campaign = fragment.contentAdapter.items.getOrNull(holder.bindingAdapterPosition) as Mktg.Campaign?
        if (campaign != null) {
            val imageUrl = campaign.imageUrl
            val id = campaign.id.toString()
            val title = campaign.title
            AnalyticsLogger.logViewPromotion("campaign", "キャンペーン", "campaign_banner", imageUrl, id, title)
        }
    }

}
