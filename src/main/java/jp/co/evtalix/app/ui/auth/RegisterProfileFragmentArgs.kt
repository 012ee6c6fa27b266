/*
 * Moves the e-mail through a Bundle under the key "email": toBundle writes it and fromBundle reads
 * it back, so both must use that key.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the profile step: the e-mail being registered, as RegisterCodeToProfileDirections
 * and RegisterFlowFragment put it in the bundle.
 */
data class RegisterProfileFragmentArgs(
  val email: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegisterProfileFragmentArgs {
      bundle.setClassLoader(RegisterProfileFragmentArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        // A key that is present but holds null fails here, and an absent key fails below, so
        // fromBundle throws IllegalArgumentException in either case instead of building the args.
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return RegisterProfileFragmentArgs(__email)
    }
  }
}
