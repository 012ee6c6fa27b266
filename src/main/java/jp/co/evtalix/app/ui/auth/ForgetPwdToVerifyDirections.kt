/*
 * Navigation directions to the password-reset verification destination that carry one email
 * argument; equality, hashing and toString all depend on that email alone.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class ForgetPwdToVerifyDirections(
  public val email: String,
) : NavDirections {
  public override val actionId: Int
    get() = R.id.action_forget_pwd_to_forget_pwd_verify

  /**
   * A new Bundle is built on each read, storing the email under the key "email", which the
   * receiving screen must read by that same key.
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

    other as ForgetPwdToVerifyDirections

    if (email != other.email) return false

    return true
  }

  public override fun hashCode(): Int {
    return email.hashCode()
  }

  public override fun toString(): String {
    return "ActionForgetPwdToForgetPwdVerify(email=$email)"
  }
}
