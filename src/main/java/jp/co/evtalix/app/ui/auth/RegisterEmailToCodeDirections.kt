/*
 * Describes the navigation action from email registration to code registration, carrying a flow id
 * and an email as destination arguments.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.co.evtalix.app.R

class RegisterEmailToCodeDirections(
  public val flowId: String,
  public val email: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_register_email_to_register_code

  /**
   * A fresh Bundle is built on each read, and its keys must match the argument names the
   * destination reads.
   */
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("flowId", this.flowId)
      result.putString("email", this.email)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RegisterEmailToCodeDirections) return false
    if (this.flowId != other.flowId) return false
    if (this.email != other.email) return false
    return true
  }

  /**
   * Combines both fields with the usual 31 multiplier, so instances that are equal under equals
   * share a hash code.
   */
  public override fun hashCode(): Int {
    var result = flowId.hashCode()
    result = 31 * result + email.hashCode()
    return result
  }

  public override fun toString(): String {
    return "ActionRegisterEmailToRegisterCode(flowId=$flowId, email=$email)"
  }
}
