/*
 * Carries the flowId and email navigation arguments of the register-code screen and converts them
 * to and from a Bundle under the keys "flowId" and "email". Both values are required and non-null.
 * fromBundle throws IllegalArgumentException when a key is absent, and also when the key is
 * present but holds null.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterCodeFragmentArgs(
  val flowId: String,
  val email: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // These key strings must match the ones fromBundle reads, or the round trip fails.
    result.putString("flowId", this.flowId)
    result.putString("email", this.email)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegisterCodeFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = RegisterCodeFragmentArgs::class.java.classLoader
      val __flowId : String?
      if (bundle.containsKey("flowId")) {
        __flowId = bundle.getString("flowId")
        // A key that is present but holds null is rejected separately from a missing key, so each
        // case gets its own message.
        if (__flowId == null) {
          throw IllegalArgumentException("Argument \"flowId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"flowId\" is missing and does not have an android:defaultValue")
      }
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return RegisterCodeFragmentArgs(
        flowId = __flowId,
        email = __email,
      )
    }
  }
}
