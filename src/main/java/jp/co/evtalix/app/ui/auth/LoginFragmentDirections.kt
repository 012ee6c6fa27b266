package jp.co.evtalix.app.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

/**
 * The actions leaving the login screen: the registration flow (with the e-mail to fill in and
 * the step to open, as RegisterFlowFragmentArgs reads them) and the forgotten-password screen.
 */
class LoginFragmentDirections private constructor() {
  companion object {
    fun actionToRegisterFlow(email: String = "", state: Int = 0): NavDirections =
      ActionLoginToRegisterFlow(email, state)

    fun actionToForgetPassword(): NavDirections =
      ActionOnlyNavDirections(R.id.action_login_to_forget_pwd)
  }
}
