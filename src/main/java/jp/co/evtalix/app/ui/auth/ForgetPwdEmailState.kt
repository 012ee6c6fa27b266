package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the forgotten-password code screen: the e-mail the code was sent to, as
 * ForgetPwdToVerifyDirections puts it in the bundle.
 */
data class ForgetPwdEmailState(
  val email: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForgetPwdEmailState {
      bundle.setClassLoader(ForgetPwdEmailState::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return ForgetPwdEmailState(__email)
    }
  }
}
