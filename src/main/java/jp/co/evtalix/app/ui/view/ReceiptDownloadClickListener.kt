/*
 * Opens the order's receipt download page in an external app through DeeplinkManager when the view
 * is tapped. The detail view supplies the context and the order supplies the URL.
 */
package jp.co.evtalix.app.ui.view

import android.view.View
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.utils.DeeplinkManager

class ReceiptDownloadClickListener(
    private val view: HistoryDetailExpendView,
    private val order: Ord.GetHistoryOrderOutput.Order,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (type) {
            0 -> DeeplinkManager.openExternalUrl(
                view.context, order.receiptInfo.downloadPageUrl
            )

            else -> DeeplinkManager.openExternalUrl(
                view.context, order.receiptInfo.downloadPageUrl
            )
        }
    }
}
