/*
 * Handles taps on ClickableSpans in a TextView. A touch-up position is mapped to a character
 * offset, and the first span at that offset gets the click. Other touch actions are not consumed.
 */
package jp.co.evtalix.app.utils

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class SpanClickMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Returning false for DOWN and MOVE means only the finger-up event can trigger a click.
        if (event.action != MotionEvent.ACTION_UP) return false

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Moves from view coordinates into layout coordinates: padding is removed first, then the
        // current scroll is added back.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout ?: return false
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        // getOffsetForHorizontal snaps to the nearest character. This bounds check stops taps in
        // the empty space past a line's end from clicking a span at that line's edge.
        if (x.toFloat() < layout.getLineLeft(line) || x.toFloat() > layout.getLineRight(line)) {
            return false
        }

        val links = buffer.getSpans(off, off, ClickableSpan::class.java)

        return if (links.isNotEmpty()) {
            links[0].onClick(widget)
            true
        } else {
            false
        }
    }
}
