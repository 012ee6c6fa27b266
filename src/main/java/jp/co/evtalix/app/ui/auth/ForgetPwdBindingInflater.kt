/*
 * Builds the forgot-password screen's binding from its layout and exposes the e-mail field and
 * send button. invoke inflates the layout and adds it to the parent only when asked. It then looks
 * up the required child views in a fixed order. The id variable always holds the lookup in
 * progress, so a failed lookup names the missing view. The required, hint and title views and the
 * title bar are only checked for presence and are not stored in the binding.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentForgetPwdBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar
import jp.co.evtalix.app.ui.view.TitleErrorEdit

object ForgetPwdBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean,
    FragmentForgetPwdBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentForgetPwdBinding {
    // The layout is inflated with attachToRoot false so the returned view is the layout root
    // itself; attaching happens separately just below.
    val root = p1.inflate(R.layout.fragment_forget_pwd, p2, false)
    if (p3) {
      // When p3 is true, p2 must not be null, or the !! throws.
      p2!!.addView(root)
    }
    // Binds the required child views; the first missing one is reported by its resource name
    var id = R.id.emailAddress
    run {
      val emailAddress = ViewBindings.findChildViewById<TitleErrorEdit>(root, id) ?: return@run
      id = R.id.emailAddressRequired
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.emailAddressTitle
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.hintAboutEmail
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.sendAuthCode
      val sendAuthCode = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.titleBar
      ViewBindings.findChildViewById<TitleBar>(root, id) ?: return@run
      // The cast needs the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return FragmentForgetPwdBinding(root as LinearLayout, emailAddress, sendAuthCode)
    }
    // This point is reached only when a lookup returned null, so id still holds the resource that
    // was not found.
    val resourceName = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
