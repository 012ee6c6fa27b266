/*
 * Describes one navigation action that carries a single email string: the navigation library
 * resolves actionId and passes the arguments bundle to the destination.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

public class ActionChangeEmailToChangeEmailVerify(
  public val email: String,
) : NavDirections {
  public override val actionId: Int
    get() = R.id.actionChangeEmailToChangeEmailVerify

  /**
   * Builds a new Bundle on every read, storing email under the key "email".
   */
  public override val arguments: Bundle
    get() {
      val result = Bundle()
        result.putString("email", this.email)
      return result
    }

  /**
   * Two actions are equal exactly when their emails are equal, and hashCode uses only email so it
   * agrees with equals.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as ActionChangeEmailToChangeEmailVerify

    if (email != other.email) return false

    return true
  }

  public override fun hashCode(): Int {
    return email.hashCode()
  }

  public override fun toString(): String {
    return "ActionChangeEmailToChangeEmailVerify(email=$email)"
  }
}
