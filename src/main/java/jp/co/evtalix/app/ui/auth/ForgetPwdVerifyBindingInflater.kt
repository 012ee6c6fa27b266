/*
 * Inflates the forgot-password verification layout and builds its binding by looking up each
 * required child view by id in a fixed order. The lookups run inside one run block, and the first
 * missing view ends that block early. The id recorded just before that lookup is then reported in
 * a NullPointerException. The function returns the binding only when every lookup succeeds. As a
 * Function3, the object can be passed wherever an inflate function taking an inflater, a parent
 * and an attach flag is expected.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentForgetPwdVerifyBinding
import jp.co.evtalix.app.ui.view.TitleBar

object ForgetPwdVerifyBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean,
    FragmentForgetPwdVerifyBinding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentForgetPwdVerifyBinding {
    // The layout is always inflated unattached and added by hand afterwards, so a true
    // attachToParent with a null parent fails at the non-null assertion.
    val root = inflater.inflate(R.layout.fragment_forget_pwd_verify, parent, false)
    if (attachToParent) {
      parent!!.addView(root)
    }
    // Id of the view being looked up; reported when that view is missing.
    var missingId = R.id.code1
    // Each lookup that finds nothing leaves run through return@run, so missingId still holds that
    // view's id. For example, a missing code3 skips every later lookup and the error reports
    // code3.
    run {
      val code1 = ViewBindings.findChildViewById<EditText>(root, R.id.code1) ?: return@run
      missingId = R.id.code2
      val code2 = ViewBindings.findChildViewById<EditText>(root, R.id.code2) ?: return@run
      missingId = R.id.code3
      val code3 = ViewBindings.findChildViewById<EditText>(root, R.id.code3) ?: return@run
      missingId = R.id.code4
      val code4 = ViewBindings.findChildViewById<EditText>(root, R.id.code4) ?: return@run
      missingId = R.id.code5
      val code5 = ViewBindings.findChildViewById<EditText>(root, R.id.code5) ?: return@run
      missingId = R.id.code6
      val code6 = ViewBindings.findChildViewById<EditText>(root, R.id.code6) ?: return@run
      missingId = R.id.emailAddress
      val emailAddress =
        ViewBindings.findChildViewById<TextView>(root, R.id.emailAddress) ?: return@run
      missingId = R.id.errorGroup
      val errorGroup =
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.errorGroup) ?: return@run
      missingId = R.id.errorMessage
      // This view and the hintAboutEnterAuthCode, sameEmailDescription3 and titleBar lookups are
      // only checked for presence; none of them is passed into the binding.
      ViewBindings.findChildViewById<TextView>(root, R.id.errorMessage) ?: return@run
      missingId = R.id.hintAboutEnterAuthCode
      ViewBindings.findChildViewById<TextView>(root, R.id.hintAboutEnterAuthCode) ?: return@run
      missingId = R.id.informationAboutAuthCodeGroup
      val informationAboutAuthCodeGroup =
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.informationAboutAuthCodeGroup)
          ?: return@run
      missingId = R.id.junkMailDescription
      val junkMailDescription =
        ViewBindings.findChildViewById<TextView>(root, R.id.junkMailDescription) ?: return@run
      missingId = R.id.notRecommendedDescription
      val notRecommendedDescription =
        ViewBindings.findChildViewById<TextView>(root, R.id.notRecommendedDescription)
          ?: return@run
      missingId = R.id.resendAuthCode
      val resendAuthCode =
        ViewBindings.findChildViewById<TextView>(root, R.id.resendAuthCode) ?: return@run
      missingId = R.id.sameEmailDescription1
      val sameEmailDescription1 =
        ViewBindings.findChildViewById<TextView>(root, R.id.sameEmailDescription1) ?: return@run
      missingId = R.id.sameEmailDescription2
      val sameEmailDescription2 =
        ViewBindings.findChildViewById<TextView>(root, R.id.sameEmailDescription2) ?: return@run
      missingId = R.id.sameEmailDescription3
      ViewBindings.findChildViewById<TextView>(root, R.id.sameEmailDescription3) ?: return@run
      missingId = R.id.titleBar
      ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar) ?: return@run
      missingId = R.id.unfoldButton
      val unfoldButton =
        ViewBindings.findChildViewById<ImageView>(root, R.id.unfoldButton) ?: return@run
      // The root is cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return FragmentForgetPwdVerifyBinding(
        root as LinearLayout,
        code1,
        code2,
        code3,
        code4,
        code5,
        code6,
        emailAddress,
        errorGroup,
        informationAboutAuthCodeGroup,
        junkMailDescription,
        notRecommendedDescription,
        resendAuthCode,
        sameEmailDescription1,
        sameEmailDescription2,
        unfoldButton,
      )
    }
    // Reached only after a failed lookup; getResourceName turns the recorded id into its full
    // resource name for the message.
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
