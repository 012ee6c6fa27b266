package jp.co.evtalix.app.ui.yoridori

import androidx.recyclerview.widget.RecyclerView
import f0.f_2
import jp.co.evtalix.app.utils.AnalyticsLogger

class YoridoriBannerListener(private val fragment: YoridoriFragment) : f_2 {

    override fun a(holder: RecyclerView.ViewHolder) {
    }

    /**
     * getOrNull turns NO_POSITION (-1) or a stale index into no log rather than an exception.
     */
    override fun b(holder: RecyclerView.ViewHolder) {
        val adapter = fragment.contentAdapter
        val homeDelivery = adapter.a.getOrNull(holder.bindingAdapterPosition)
        if (homeDelivery != null) {
            AnalyticsLogger.logViewPromotion(
                "yoridori",
                "\u3088\u308a\u3069\u308a\u30bb\u30fc\u30eb",
                "yoridori_banner",
                homeDelivery.imageUrl,
                homeDelivery.name,
                homeDelivery.name,
            )
        }
    }

}
