package jp.co.evtalix.app.ui.featured

import androidx.recyclerview.widget.RecyclerView
import f0.f_2
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.utils.AnalyticsLogger

class BannerClickListener(private val fragment: FeaturedArticlesFragment) : f_2 {
    override fun a(holder: RecyclerView.ViewHolder) {}
    /**
     * getOrNull turns NO_POSITION (-1) or a stale index into null, so such taps log nothing.
     */
    override fun b(holder: RecyclerView.ViewHolder) {
        (fragment.contentAdapter.a.getOrNull(holder.bindingAdapterPosition) as Mktg.FeaturedProduct?)?.let { item ->
            AnalyticsLogger.reportPromotionTap(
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
