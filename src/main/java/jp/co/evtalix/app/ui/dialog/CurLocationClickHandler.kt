/*
 * Button handler for AddressConfirmDialog. Kind 0 posts a (false, null) result and any other kind
 * posts (true, converted address) to the view model's registerResult. Each then dismisses the
 * dialog only while it is added and not being removed, allowing state loss.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.View
import jp.co.evtalix.app.ktx.toLocalAddress

class CurLocationClickHandler(private val dialog: AddressConfirmDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                dialog.viewModel.run {
                    // postValue delivers on the main thread later, so observers may see it after
                    // the dismiss below.
                    registerResult.postValue(Pair(false, null))
                }
                if (dialog.isAdded && !dialog.isRemoving) dialog.dismissAllowingStateLoss()
            }
            else -> {
                // A null address still posts true, with a null address.
                val localAddress = dialog.address?.toLocalAddress()
                dialog.viewModel.run {
                    registerResult.postValue(Pair(true, localAddress))
                }
                if (dialog.isAdded && !dialog.isRemoving) dialog.dismissAllowingStateLoss()
            }
        }
    }
}
