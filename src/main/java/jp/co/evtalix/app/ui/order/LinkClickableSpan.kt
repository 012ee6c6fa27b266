/*
 * Turns a text span into a link that opens a fixed shop URL with the TextView's context when
 * tapped, and draws it underlined in the c_1e60b9 color.
 */
package jp.co.evtalix.app.ui.order

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.evtalix.app.R
import jp.co.evtalix.app.utils.DeeplinkManager

class LinkClickableSpan(private val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        DeeplinkManager.openExternalUrl(
            textView.context,
            "https://www.shop.example/"
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super sets the default link look first, so the lines below override it.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(textView.context, R.color.c_1e60b9)
        ds.isUnderlineText = true
    }
}
