/*
 * Logs a promotion-view analytics event for a featured banner each time its view is detached from
 * the window; attaching does nothing.
 */
package jp.co.evtalix.app.ui.featured

import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.recycleview.adapter.OnViewAttachStateChangeListener
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.utils.AnalyticsLogger

class BannerClickListener(private val fragment: FeaturedArticlesFragment) : OnViewAttachStateChangeListener {
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {}
    /**
     * bindingAdapterPosition is -1 for an unbound holder, so getOrNull gives null and nothing is
     * logged.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (fragment.contentAdapter.value.items.getOrNull(holder.bindingAdapterPosition) as Mktg.FeaturedProduct?)?.let { item ->
            AnalyticsLogger.logViewPromotion(
                "featured",
                "特集",
                "featured_banner",
                item.imageUrl,
                item.id.toString(),
                item.title
            )
        }
    }

}
