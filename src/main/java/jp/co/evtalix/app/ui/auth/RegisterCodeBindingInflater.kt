/*
 * Builds the register-code screen's binding from its layout, exposing the six code fields, the
 * e-mail label, the description texts, the error and information groups, and the resend and unfold
 * controls. invoke inflates the layout and adds it to the parent only when p3 is true. It then
 * looks up every required child in a fixed order. The mutable id always records the lookup in
 * progress, so the exception at the end names the first view that is missing. The errorMessage,
 * hintAboutEnterAuthCode and sameEmailDescription3 views are checked for presence but are not kept
 * in the binding.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentRegisterCodeBinding as RegisterCodeBinding
import jp.co.evtalix.app.R

object RegisterCodeBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, RegisterCodeBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): RegisterCodeBinding {
    // attachToRoot is false so root is the layout itself; attaching to p2 is done by hand below.
    val root = p1.inflate(R.layout.fragment_register_code, p2, false)
    if (p3) {
      // p3 true with a null p2 makes the !! throw NullPointerException.
      p2!!.addView(root)
    }
    // Binds the required child views; the first missing one is reported by its resource name
    var id = R.id.code1
    // Each elvis return@run leaves the block at the first missing view, and id is left holding
    // that view's resource.
    run {
      val code1 = ViewBindings.findChildViewById<EditText>(root, id) ?: return@run
      id = R.id.code2
      val code2 = ViewBindings.findChildViewById<EditText>(root, id) ?: return@run
      id = R.id.code3
      val code3 = ViewBindings.findChildViewById<EditText>(root, id) ?: return@run
      id = R.id.code4
      val code4 = ViewBindings.findChildViewById<EditText>(root, id) ?: return@run
      id = R.id.code5
      val code5 = ViewBindings.findChildViewById<EditText>(root, id) ?: return@run
      id = R.id.code6
      val code6 = ViewBindings.findChildViewById<EditText>(root, id) ?: return@run
      id = R.id.emailAddress
      val emailAddress = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.emailHasBeenRegisteredDescription
      val emailHasBeenRegisteredDescription = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.errorGroup
      val errorGroup = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
      id = R.id.errorMessage
      // This view must exist, but its reference is dropped.
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.hintAboutEnterAuthCode
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.informationAboutAuthCodeGroup
      val informationAboutAuthCodeGroup = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
      id = R.id.junkMailDescription
      val junkMailDescription = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.notRecommendedDescription
      val notRecommendedDescription = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.resendAuthCode
      val resendAuthCode = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.sameEmailDescription1
      val sameEmailDescription1 = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.sameEmailDescription2
      val sameEmailDescription2 = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.sameEmailDescription3
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.unfoldButton
      val unfoldButton = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
      // The arguments are positional, so their order must match the binding constructor's
      // parameter order; swapping two views of the same type would still compile. The root cast
      // needs a LinearLayout layout root.
      val binding = RegisterCodeBinding(
        root as LinearLayout,
        code1,
        code2,
        code3,
        code4,
        code5,
        code6,
        emailAddress,
        emailHasBeenRegisteredDescription,
        errorGroup,
        informationAboutAuthCodeGroup,
        junkMailDescription,
        notRecommendedDescription,
        resendAuthCode,
        sameEmailDescription1,
        sameEmailDescription2,
        unfoldButton,
      )
      return binding
    }
    // Reached only after a failed lookup; getResourceName turns the id left in id into its full
    // resource name for the message.
    val resourceName = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
