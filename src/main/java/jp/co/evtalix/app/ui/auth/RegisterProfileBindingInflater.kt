/*
 * Builds the register-profile screen's binding from its layout and exposes the client id text, the
 * hope text, the next button and the magazine-subscription check image. invoke inflates the
 * layout, adds it to the parent when p3 is true, and then looks up each required child in a fixed
 * order. The id variable always records the lookup in progress. If a child is missing, the
 * exception names that view. Title, hint and label views are only checked for presence and are
 * left out of the binding.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.RegisterProfileBinding
import jp.co.evtalix.app.R

object RegisterProfileBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean,
    RegisterProfileBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): RegisterProfileBinding {
    // Inflation never attaches to p2, so root is always the layout's own top view.
    val root = p1.inflate(R.layout.fragment_register_profile, p2, false)
    if (p3) {
      // p2 must not be null when p3 is true, since !! throws otherwise.
      p2!!.addView(root)
    }
    // Binds the required child views; the first missing one is reported by its resource name
    var id = R.id.clientId
    // Any null lookup leaves the run block early, and the code after it reports id as missing.
    run {
      val clientId = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.clientIdTitle
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.hintAboutCancelSubscription
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.hintAboutSendLtoInformation
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.hope
      val hope = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.nextInProfile
      val nextInProfile = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.subscribeMagazine
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.subscribeMagazineCheck
      val subscribeMagazineCheck = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
      id = R.id.subscribeMagazineOptional
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      id = R.id.title
      ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
      // The constructor takes its views by position, and the cast needs the layout root to be a
      // LinearLayout, else ClassCastException.
      return RegisterProfileBinding(root as LinearLayout, clientId, hope, nextInProfile, subscribeMagazineCheck)
    }
    // Only a failed lookup reaches here; the message shows the full resource name of the id that
    // was not found.
    val resourceName = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
