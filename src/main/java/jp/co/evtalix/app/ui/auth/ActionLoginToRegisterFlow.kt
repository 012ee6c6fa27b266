/*
 * Describes the navigation action from login to the register flow, carrying an email and an
 * integer state; the arguments getter builds a fresh Bundle under the keys "email" and "state" on
 * each read, and equality and hashing compare by those two values.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

class ActionLoginToRegisterFlow(
  val email: String,
  val state: Int
) : NavDirections {
  public override val actionId: Int = R.id.action_login_to_register_flow

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("email", this.email)
      result.putInt("state", this.state)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as ActionLoginToRegisterFlow

    if (email != other.email) return false
    if (state != other.state) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = email.hashCode()
    // For email "a" (hash 97) and state 2 this yields 31 * 97 + 2 = 3009.
    result = 31 * result + state
    return result
  }

  public override fun toString(): String {
    return "ActionLoginToRegisterFlow(email=${email}, state=${state})"
  }
}
