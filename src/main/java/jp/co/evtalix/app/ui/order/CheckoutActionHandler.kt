/*
 * Acts as one callback whose behavior is picked by the kind number given at construction. Kind 0
 * opens the stop dialog, 1 handles a checkout result, 2 shows or hides a progress spinner, and any
 * other kind treats the argument as a failure. Each branch casts the argument to the type it
 * expects, so pairing the wrong kind with a value throws ClassCastException. The spinner's state
 * lives in static fields on SpinnerDialog.
 */
package jp.co.evtalix.app.ui.order

import android.content.Intent
import android.view.View
import jp.co.evtalix.app.TheApp as AppContextProvider
import app.network.error.Failure
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.order.OrderCache
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.dialog.SpinnerDialog

class CheckoutActionHandler(private val activity: CheckoutActivity, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val view = p1 as View
                activity.showStopDialog()
            }
            1 -> {
                val out = p1 as Ord.CheckoutOrderOutput
                onCheckoutSuccess(out)
            }
            2 -> {
                val show = p1 as Boolean
                // Shows or hides the single shared progress dialog
                if (show) {
                    val supportFragmentManager = activity.supportFragmentManager
                    // A spinner is created only when none is recorded or the recorded one is
                    // marked as not showing, so repeated show calls don't stack dialogs.
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        val dialog = SpinnerDialog()
                        SpinnerDialog.instance = dialog
                        dialog.show(supportFragmentManager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // Dismissal is skipped if the dialog is already being removed or is
                        // detached. The static fields are still reset, so the next show starts
                        // fresh.
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            dialog.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }
            else -> {
                val failure = p1 as Failure
                // An unavailable-user code logs the user out and restarts the app instead of
                // showing an error dialog.
                if ("ErrorCode_UnavailableUser" == failure.apiException.code) {
                    LocalUser.clear()
                    AppContextProvider.getInstance().restart()
                } else {
                    com.bumptech.glide.AppHelpers.showErrorDialog(activity, failure.apiException.errorMsg, null, 12)
                }
            }
        }
    }

    private fun onCheckoutSuccess(output: Ord.CheckoutOrderOutput) {
        val slotAdapter = activity.viewModelSlots.items
        // The slot items are stored in Cart before the next screen starts.
        Cart.slotOrders = slotAdapter
        activity.startActivity(Intent(activity, OrderProcessActivity::class.java).apply {
            val payWay = activity.viewModelDetail
            val inputData = OrderCache.getOrderInput()
            putExtra("checkoutOrderOutput", output.toByteArray())
            // If OrderCache holds no input, this extra is null.
            putExtra("checkoutOrderInput", inputData?.toByteArray())
        })
        // Finishing removes checkout from the back stack, so Back from the order process screen
        // doesn't return here.
        activity.finish()
    }
}
