/*
 * Serves as one function object for several results from the coupon detail screen, with callbackId
 * choosing how p1 is read. Ids 0 and 1 turn an API error or an error string into an error dialog
 * with a follow-up CouponDetailAction. Id 2 shows or hides a shared spinner dialog. Any other id
 * handles an address with a store code. The spinner state lives in SpinnerDialog's shared instance
 * and isShowing fields, so each show must be paired with a hide.
 */
package jp.co.evtalix.app.ui.coupon

import android.os.Bundle
import app.network.error.ApiException
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.ui.address.CallbackInvoker
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog

class CouponDetailCallback (
        private val activity: CouponDetailActivity,
        private val callbackId: Int) : (Any?) -> Unit {
    override fun invoke (p1: Any?) {
        // p1 must have the type its id expects, or the cast throws; for id 2 a null p1 also
        // throws.
        when (callbackId) {
            0 -> {
                val apiError = p1 as ApiException?
                if (apiError != null) {
                    // A null p1 is ignored; the 2 here selects which follow-up CouponDetailAction
                    // runs.
                    com.bumptech.glide.AppHelpers.showErrorDialog (activity, null, CouponDetailAction (activity, 2), 6)
                }
            }
            1 -> {
                val err = p1 as ErrorStr?
                if (err != null) {
                    com.bumptech.glide.AppHelpers.showErrorDialog (activity, null, CouponDetailAction (activity, 0), 6)
                }
            }
            2 -> {
                if (p1 as Boolean) {
                    // Only one spinner dialog is kept on screen at a time
                    if (activity != null && (SpinnerDialog.instance == null || !SpinnerDialog.isShowing)) {
                        SpinnerDialog ().also { SpinnerDialog.instance = it }
                                .show (activity.supportFragmentManager, SpinnerDialog::class.simpleName)
                        // Set right after show, so a second true that comes before the dialog
                        // appears does not create another one.
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // A dialog being removed or left by a destroyed screen is not dismissed, but
                        // the shared state is still cleared.
                        if (!dialog.isRemoving && dialog.fragmentManager != null)
                            dialog.dismissAllowingStateLoss ()
                        // Clearing both fields lets the next true build a fresh dialog.
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }
            else -> with (p1 as Addr.IdAddressWithStoreCode?) {
                if (this != null) {
                    // With a store code, the view model refreshes for that store; a null, empty or
                    // blank code instead opens a confirm dialog.
                    if (!storeCode.isNullOrBlank ())
                        HomeViewModel.refreshForStore (activity.viewModel)
                    else {
                        val title = getResourceString (R.string.can_not_find_title)
                        val message = getResourceString (R.string.can_not_find_msg)
                        val action = CouponDetailAction (activity, 1)
                        if (activity != null) {
                            val dialog = ConfirmDialog ()
                            // Title and message are passed as fragment arguments, so they are kept
                            // if the dialog is recreated.
                            val bundle = Bundle ()
                            bundle.putString ("title", title)
                            bundle.putString ("message", message)
                            dialog.arguments = bundle
                            dialog.show (activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                            // onConfirm wraps the follow-up CouponDetailAction with id 1 in a
                            // CallbackInvoker with code 3.
                            dialog.onConfirm = { CallbackInvoker (action, 3).invoke () }
                        }
                    }
                }
            }
        }
    }
}
