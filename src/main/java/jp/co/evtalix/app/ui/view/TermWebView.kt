/*
 * A WebView that calls the listener set with setOnScrollToEndListener whenever an over-scroll is
 * clamped vertically.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class TermWebView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs, 0) {
    private var scrollToEndListener: (() -> Unit)? = null
    override fun onOverScrolled(
        scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Fires on every vertical clamp without checking which edge was reached, after the base
        // class has handled the over-scroll.
        if (clampedY) scrollToEndListener?.invoke()
    }
    fun setOnScrollToEndListener(
        listener: () -> Unit
    ) { scrollToEndListener = listener }
}
