/*
 * Navigation directions from the registration code screen to the profile screen, carrying only the
 * email. Equality and hashing compare the email and nothing else.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class RegisterCodeToProfileDirections(
  public val email: String,
) : NavDirections {
  public override val actionId: Int
    get() = R.id.action_register_code_to_register_profile

  /**
   * Each read builds a fresh Bundle with the email under the key "email", the key the profile
   * destination has to use.
   */
  public override val arguments: Bundle
    get() {
      val bundle = Bundle()
      bundle.putString("email", this.email)
      return bundle
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as RegisterCodeToProfileDirections

    if (email != other.email) return false

    return true
  }

  public override fun hashCode(): Int {
    return email.hashCode()
  }

  public override fun toString(): String {
    return "ActionRegisterCodeToRegisterProfile(email=$email)"
  }
}
