/*
 * A clickable text span that forwards taps on its range to a lambda and draws that range
 * underlined in the given color.
 */
package jp.co.evtalix.app.ktx

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(
    private val color: Int,
    private val clickAction: (view: View) -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickAction(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        ds.color = color
    }
}
