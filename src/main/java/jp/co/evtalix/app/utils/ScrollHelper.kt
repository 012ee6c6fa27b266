package jp.co.evtalix.app.utils

import android.view.View

/**
 * The views whose visibility a VisibilityScrollListener tracks while [scrollView] scrolls. Each view
 * starts recorded as hidden, so it fires once when it first scrolls into sight.
 */
class ScrollHelper(val scrollView: View) {
    val trackInfos = mutableListOf<TrackInfo>()
    val visibilityMap = HashMap<View, Boolean>()

    fun add(info: TrackInfo) {
        trackInfos.add(info)
        visibilityMap[info.view] = false
    }
}
