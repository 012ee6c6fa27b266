/*
 * Logs a promotion-view analytics event for a yoridori banner when its row scrolls off screen. It
 * looks up the bound item through the fragment's contentAdapter, so that adapter must be the one
 * feeding this RecyclerView.
 */
package jp.co.evtalix.app.ui.yoridori

import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.ui.recycleview.adapter.OnViewAttachStateChangeListener
import jp.co.evtalix.app.utils.AnalyticsLogger

class YoridoriBannerListener(private val fragment: YoridoriFragment) : OnViewAttachStateChangeListener {

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val adapter = fragment.contentAdapter
        // Once the holder is unbound, bindingAdapterPosition is -1, so getOrNull returns null and
        // nothing is logged. Every item in the list must be a HomeDeliveryMMT or null, because any
        // other type makes the cast throw.
        val homeDelivery = adapter.items.getOrNull(holder.bindingAdapterPosition) as MMT.HomeDeliveryMMT?
        if (homeDelivery != null) {
            // The banner's image URL is passed once and its name twice, alongside fixed ids.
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
