/*
 * Makes URL spans in product-detail text clickable by passing the span's URL to DeeplinkManager,
 * and draws them underlined in a fixed color.
 */
package jp.co.evtalix.app.ui.product

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.R
import jp.co.evtalix.app.utils.DeeplinkManager

class UrlClickSpan(
    private val fragment: ProductDetailFragment,
    private val urlSpan: URLSpan
) : ClickableSpan() {

    /*
    Xử lý sự kiện click trên URL.
     */
    override fun onClick(widget: View) {
        // A fragment without an attached activity has no context, so the click does nothing.
        val activity = fragment.activity ?: return

        // The viewer callback receives title then URL, but passes URL before title to the web-view
        // navigation action.
        DeeplinkManager.handleDeeplink(
            context = activity,
            link = urlSpan.url,
            onProduct = ProductDetailCallback(fragment, 16),
            pdfViewerHelper = { title, url ->
                fragment.findNavController().navigate(ProductDetailToWebViewAction(url, title))
            },
            activity = activity
        )
    }

    /*
    Cập nhật trạng thái vẽ văn bản cho URL.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        // Without an activity the color keeps the superclass value, but the underline is still
        // applied.
        val activity = fragment.activity
        if (activity != null) {
            ds.color = ContextCompat.getColor(activity, R.color.c_0000ee)
        }

        // Gạch chân
        ds.isUnderlineText = true
    }
}
