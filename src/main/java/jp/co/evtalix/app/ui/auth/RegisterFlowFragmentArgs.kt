/*
 * Rebuilds the email and state arguments for the registration flow from a navigation Bundle.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterFlowFragmentArgs(
  val email: String,
  val state: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegisterFlowFragmentArgs {
      bundle.setClassLoader(RegisterFlowFragmentArgs::class.java.classLoader)
      val email : String
      if (bundle.containsKey("email")) {
        // A missing key falls back to an empty email or state 0, but an email key present with
        // null throws.
        email = bundle.getString("email") ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
      } else {
        email = ""
      }
      val state : Int
      if (bundle.containsKey("state")) {
        state = bundle.getInt("state")
      } else {
        state = 0
      }
      return RegisterFlowFragmentArgs(email, state)
    }
  }
}
