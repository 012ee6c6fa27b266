package common

import android.graphics.Rect
import android.view.View

/**
 * Keyboard helpers for the screens whose content scrolls above the IME.
 */
object CharUtils {
    /**
     * Pads the bottom of [view] by [inset] (the part of it the keyboard covers) so its content can
     * scroll clear of the keyboard; a null view is left alone. While the keyboard is shown, the
     * focused field inside the view is brought back on screen once the padding is laid out.
     */
    @JvmStatic
    fun applyImeInset(view: View?, inset: Int, visible: Boolean) {
        if (view == null) return
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, inset)
        if (visible) {
            view.post {
                val focused = view.findFocus() ?: return@post
                val rect = Rect()
                focused.getDrawingRect(rect)
                focused.requestRectangleOnScreen(rect)
            }
        }
    }
}
