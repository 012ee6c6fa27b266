/*
 * Handles values observed from ForgetPwdConfirmFragment; the constructor's type sets how value is
 * cast. Type 0 expects a Pair of a nullable success flag and a text, type 1 a Boolean loading
 * flag, and any other type a String for validatePasswords. A wrong value type throws
 * ClassCastException. On success it goes to the nav graph's start destination, popping
 * loginRegisterNavigation; on failure with non-empty text it shows an error dialog.
 */
package jp.co.evtalix.app.ui.auth

import androidx.navigation.fragment.NavHostFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import androidx.navigation.NavOptions

/**
 * ForgetPwdConfirmFragment の監視結果を処理するコールバック（type で処理を切り替える）
 */
class ForgetPwdConfirmCallback(
  private val fragment: ForgetPwdConfirmFragment,
  private val type: Int
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (type) {
      // 送信結果の処理
      0 -> {
        val (success, email) = value as Pair<Boolean?, String>
        if (success != null) {
          if (success) {
            val activity = fragment.activity
            if (activity != null) {
              val navHostFragment =
                activity.supportFragmentManager.findFragmentById(R.id.login_register_container) as NavHostFragment
              val navController = navHostFragment.navController
              val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.loginRegisterNavigation, true)
                .build()
              navController.navigate(
                navController.graph.startDestinationId,
                null,
                navOptions
              )
            }
          } else if (email.length > 0) {
            com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager, email, null, null, 12)
          }
          // Posting a null flag makes the next delivery skip the success != null branch, so a
          // re-delivered result does not navigate or show the dialog twice.
          fragment.viewModel.submitResult.postValue(
            Pair(null, "")
          )
        }
      }
      // ローディング表示の切り替え
      1 -> {
        if (value as Boolean) {
          val childFragmentManager = fragment.childFragmentManager
          // SpinnerDialog's static instance and isShowing are shared state, so a repeated true
          // does not stack a second spinner and a later false can find this one to dismiss.
          if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
            val dialog = SpinnerDialog()
            SpinnerDialog.instance = dialog
            dialog.show(childFragmentManager, SpinnerDialog::class.simpleName)
            SpinnerDialog.isShowing = true
          }
        } else {
          val dialog = SpinnerDialog.instance
          if (dialog != null) {
            // The dialog is dismissed only while it is still attached and not already being
            // removed; the static state is cleared in either case.
            if (!dialog.isRemoving && dialog.fragmentManager != null) {
              dialog.dismissAllowingStateLoss()
            }
            SpinnerDialog.isShowing = false
            SpinnerDialog.instance = null
          }
        }
      }
      else -> fragment.validatePasswords(value as String, true)
    }
  }
}
