/*
 * Shows a confirmation dialog before a history order is cancelled. Invoking this reference with an
 * order builds the dialog's arguments from the bound fragment's strings, shows the dialog in that
 * fragment's child fragment manager, and hands the confirm action to OrderCallbackLauncher.
 */
package jp.co.evtalix.app.ui.order

import android.os.Bundle
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference of arity 1 whose bound receiver must be a HistoryOrderDetailFragment, because
 * invoke casts the receiver to that type.
 */
class CancelOrderReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    HistoryOrderDetailFragment::class.java,
    "cancelOrder",
    "cancelOrder(Ljp/co/evtalix/app/model/proto/Ord\$GetHistoryOrderOutput\$Order;)V",
    0
), Function1<Ord.GetHistoryOrderOutput.Order?, Any?> {
    override fun invoke(p1: Ord.GetHistoryOrderOutput.Order?) {
        val fragment = boundReceiver as HistoryOrderDetailFragment
        // A null order does nothing, so no dialog appears.
        if (p1 != null) {
            val alertDialog = ConfirmDialog()
            val manager = fragment.childFragmentManager
            val bundle = Bundle()
            bundle.putString(
                "title",
                fragment.getString(R.string.history_detail_cancel_alert_title)
            )
            bundle.putString(
                "positive_text",
                fragment.getString(R.string.history_detail_cancel_order)
            )
            bundle.putString(
                "negative_text",
                fragment.getString(R.string.history_detail_cancel_alert_cancel)
            )
            bundle.putBoolean(
                "has_cancel",
                true
            )
            alertDialog.arguments = bundle
            alertDialog.show(manager, ConfirmDialog::class.simpleName)
            alertDialog.onConfirm = OrderCallbackLauncher(fragment, p1, p1)
        }
    }
}
