/*
 * A clickable span that underlines and colors its text and forwards taps to a lambda; start and
 * length are kept for callers, and the span itself does not use them.
 */
package jp.co.evtalix.app.ktx

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UnderlinedClickableSpan(
    val start: Int,
    val length: Int,
    private val color: Int,
    private val clickAction: (view: View) -> Unit
) : ClickableSpan() {

    private val underlined = true

    override fun onClick(widget: View) {
        clickAction(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underlined
        ds.color = color
    }
}
