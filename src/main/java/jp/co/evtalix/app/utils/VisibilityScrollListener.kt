/*
 * Fires a tracker's callbacks when tracked views scroll into view. On each scroll it checks every
 * tracked view's on-screen visibility and records it in the tracker's shared map. The callback
 * fires only on a change from recorded-hidden to visible.
 */
package jp.co.evtalix.app.utils

import android.graphics.Rect
import android.view.View

class VisibilityScrollListener(
    val tracker: ScrollHelper
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val trackInfos = tracker.trackInfos
        val visibilityMap = tracker.visibilityMap
        for (info in trackInfos) {
            val view = info.view
            // Only the boolean result is used; the Rect passed in is discarded.
            val visible = view.getGlobalVisibleRect(Rect())

            if (visible) {
                // Only views already recorded as hidden fire the callback
                if (visibilityMap[view] == false) {
                    info.onVisible()
                    visibilityMap.put(view, true)
                }
            } else {
                // Recording false here arms the callback for the next time the view becomes
                // visible.
                visibilityMap.put(view, false)
            }
        }
    }
}
