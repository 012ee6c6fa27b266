/*
 * Works out how much bottom space the keyboard, or the navigation bar while the keyboard is
 * hidden, takes and passes that overlap to CharUtils.applyImeInset. paddedView is padded directly
 * only when there is no anchor view.
 */
package jp.co.evtalix.app

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import common.CharUtils

/**
 * Keeps content clear of the keyboard, or of the navigation bar while the keyboard is hidden.
 */
class ImeInsetsListener(
    val anchorView: View?,
    val paddedView: View,
    val applyNavInset: Boolean,
    val padWhenHidden: Boolean,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: androidx.core.view.WindowInsetsCompat,
    ): androidx.core.view.WindowInsetsCompat {
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

        val imeOverlap = if (imeVisible) {
            val keyboardTop = imeInsets.bottom
            // With a scrolling anchor, only the part of the keyboard that reaches past the space
            // below the anchor counts. Example: with a keyboard inset of 800 and a root 2400 tall,
            // an anchor ending at 1600 leaves 800 below and overlap 0, while one ending at 2000
            // leaves 400 and overlap 400.
            val anchored = anchorView?.let { anchor ->
                if (anchor is NestedScrollView || anchor is RecyclerView) {
                    val anchorLocation = IntArray(2)
                    anchor.getLocationInWindow(anchorLocation)
                    val anchorTopY = anchorLocation[1]
                    val anchorBottomY = anchorTopY + anchor.height
                    val rootHeight = anchor.rootView.height
                    val belowHeight = rootHeight - anchorBottomY
                    Math.max(keyboardTop - belowHeight, 0)
                } else keyboardTop
            }
            anchored ?: keyboardTop
        } else if (applyNavInset) {
            navInsets.bottom
        } else 0

        CharUtils.applyImeInset(anchorView, imeOverlap, imeVisible)
        if (anchorView == null && padWhenHidden && applyNavInset && !imeVisible) {
            paddedView.setPadding(
                paddedView.paddingLeft,
                paddedView.paddingTop,
                paddedView.paddingRight,
                imeOverlap,
            )
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
