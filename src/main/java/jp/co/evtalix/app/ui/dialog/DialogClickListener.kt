/*
 * Handles a confirm dialog's button taps. Type 0 runs onConfirm and dismisses only when the dialog
 * is cancelable, while any other type runs onCancel and always dismisses, in both cases only if
 * the dialog is still added and not being removed.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.View

class DialogClickListener(
    private val dialog: ConfirmDialog,
    private val type: Int,
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (type) {
            0 -> {
                dialog.onConfirm?.invoke()
                if (dialog.cancelable && dialog.isAdded && !dialog.isRemoving) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            else -> {
                dialog.onCancel?.invoke()
                if (dialog.isAdded && !dialog.isRemoving) {
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
