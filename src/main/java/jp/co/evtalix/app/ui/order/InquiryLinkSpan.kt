/*
 * A clickable text span that underlines its text and opens the customer inquiry page in the in-app
 * browser when tapped.
 */
package jp.co.evtalix.app.ui.order

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.web.WebActivityLauncher

class InquiryLinkSpan(val owner: HistoryOrderDetailAdapter) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        // The link color is resolved from the owning adapter's context on every draw.
        ds.color = ContextCompat.getColor(owner.context, R.color.c_1e60b9)
    }

    override fun onClick(widget: View) {
        // Opens the customer inquiry page in the in-app browser
        WebActivityLauncher.start(owner.context, "https://www.store.example/store/app/customer/inquiry_top/", "")
    }
}
