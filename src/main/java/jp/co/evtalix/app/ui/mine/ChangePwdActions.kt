/*
 * Bundles the change-password screen's callbacks into one function object whose constructor branch
 * picks the behaviour. Branch 0 returns to mine_root with a result flag, 1 shows or hides the
 * spinner for a Boolean, 2 reports an ApiException, and 3 and every other value pass a String to
 * the fragment's format or match check. The spinner state is held in SpinnerDialog's static
 * instance and isShowing fields, so show and hide calls must pair up.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.auth.RespCode
import app.network.error.ApiException
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog

class ChangePwdActions(val fragment: ChangePwdFragment, val branch: Int) : (Any?) -> Any? {
	override fun invoke(p0: Any?): Any? {
		return when (branch) {
			0 -> {
				val navController = fragment.findNavController()
				// The flag is stored before popping so mine_root can read change_pwd_result when
				// it returns; false keeps mine_root itself on the stack.
				navController.getBackStackEntry(R.id.mine_root).savedStateHandle.set("change_pwd_result", true)
				navController.popBackStack(R.id.mine_root, false)
				Unit
			}
			
			1 -> {
				if (p0 as Boolean) {
					val mgr = fragment.childFragmentManager
					// Only one loading dialog is shown at a time
					if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
						SpinnerDialog().also { SpinnerDialog.instance = it }.show(mgr, SpinnerDialog::class.simpleName)
						SpinnerDialog.isShowing = true
					}
				} else {
					val dialog = SpinnerDialog.instance
					if (dialog != null) {
						// A dialog already being removed, or one with no manager, is not dismissed
						// again, but the static state is still cleared.
						if (!dialog.isRemoving && dialog.fragmentManager != null) {
							dialog.dismissAllowingStateLoss()
						}
						SpinnerDialog.isShowing = false
						SpinnerDialog.instance = null
					}
				}
				Unit
			}
			
			2 -> {
				val error = p0 as ApiException?
				if (error != null) {
					// The old-password error is shown inline under currentPwd; any other code
					// opens a dialog with the generic network error title.
					if (error.code == RespCode.OLD_PASSWORD_INCORRECT.code.toString()) {
						fragment.binding!!.currentPwd.setErrorMsg(getResourceString(R.string.error_invalid_password))
					} else {
						val confirmDialog = ConfirmDialog()
						val childFragmentManager = fragment.childFragmentManager
						confirmDialog.arguments = Bundle().apply { putString("title", getResourceString(R.string.undefined_network_error)) }
						confirmDialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
					}
				}
				Unit
			}
			
			3 -> {
				fragment.validatePasswordFormat(p0 as String, true)
			}
			
			else -> {
				fragment.checkPasswordMatch(p0 as String, true)
			}
		}
	}
}
