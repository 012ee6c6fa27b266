package jp.co.evtalix.app.utils

import android.view.View

/**
 * Views tracked for VisibilityScrollListener, which the caller sets on scrollView. A tracked view
 * starts as hidden, so the first scroll that finds it on screen calls its onVisible.
 */
class ScrollHelper(scrollView: View) {

    val trackInfos = mutableListOf<TrackInfo>()

    // Last visibility recorded per tracked view; VisibilityScrollListener updates it.
    val visibilityMap = HashMap<View, Boolean>()

    fun addTracker(info: TrackInfo) {
        trackInfos.add(info)
        visibilityMap[info.view] = false
    }
}
