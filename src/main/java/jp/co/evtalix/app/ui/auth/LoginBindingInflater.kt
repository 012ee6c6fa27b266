/*
 * Builds a `FragmentLoginBinding` by hand from the login layout, in the (inflater, parent, attach)
 * shape used by view-binding inflate functions. It inflates without attaching and adds the root to
 * the parent only when asked. It then looks up each child by ID and throws as soon as one is
 * missing.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentLoginBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleErrorEdit

object LoginBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
      FragmentLoginBinding {
    // Inflating with attach set to false makes the root the return value. Attaching by hand below
    // needs a non-null parent whenever `attachToParent` is true.
    val root = inflater.inflate(R.layout.fragment_login, parent, false)
    if (attachToParent) {
      parent!!.addView(root)
    }
    // Every ID is required, including those not passed to the binding below, so a layout lacking
    // any of them throws here.
    val anonymousLogin = root.requireChild<TextView>(R.id.anonymousLogin)
    val brandLogo = root.requireChild<ImageView>(R.id.brand_logo)
    val close = root.requireChild<ImageView>(R.id.close)
    val divider = root.requireChild<View>(R.id.divider)
    val forgetPassword = root.requireChild<TextView>(R.id.forgetPassword)
    val forgetPasswordArrow = root.requireChild<ImageView>(R.id.forgetPasswordArrow)
    val hintLogin = root.requireChild<TextView>(R.id.hint_login)
    val hintsAboutApp = root.requireChild<TextView>(R.id.hintsAboutApp)
    val idOrPasswordError = root.requireChild<TextView>(R.id.idOrPasswordError)
    val login = root.requireChild<TextView>(R.id.login)
    val password = root.requireChild<TitleErrorEdit>(R.id.password)
    val peopleWithoutAccount = root.requireChild<TextView>(R.id.peopleWithoutAccount)
    val register = root.requireChild<TextView>(R.id.register)
    val showPassword = root.requireChild<ImageView>(R.id.showPassword)
    val showPasswordText = root.requireChild<TextView>(R.id.showPasswordText)
    val userIdEmail = root.requireChild<TitleErrorEdit>(R.id.user_id_email)
    // Arguments must follow `FragmentLoginBinding`'s parameter order. The cast assumes the
    // layout's top view is a `ScrollView`.
    return FragmentLoginBinding(
      root as ScrollView,
      anonymousLogin,
      close,
      forgetPassword,
      forgetPasswordArrow,
      idOrPasswordError,
      login,
      password,
      register,
      showPassword,
      userIdEmail
    )
  }

  /**
   * Searches beneath this view. On a miss, the exception message names the ID by its resource
   * entry name.
   */
  private inline fun <reified T : View> View.requireChild(id: Int): T = ViewBindings.findChildViewById<T>(this,
  id) ?:
      throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
