/*
 * Inflates the change-email verification layout and wraps it in a
 * FragmentChangeEmailVerifyBinding, acting as a function value with the same (inflater, parent,
 * attachToRoot) shape as a generated inflate method. The layout is always inflated unattached and
 * is added to the parent afterwards only when asked. Each required child is then looked up by ID,
 * and the first absent one throws an exception naming its resource, so a layout missing any listed
 * ID never yields a partial binding.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentChangeEmailVerifyBinding
import jp.co.evtalix.app.ui.view.TitleBar

object ChangeEmailVerifyBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentChangeEmailVerifyBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentChangeEmailVerifyBinding {
        val view: View = inflater.inflate(
            R.layout.fragment_change_email_verify,
            parent,
            false
        )
        // When attachToRoot is true the parent must be non-null; a null parent throws here, before
        // any child lookup.
        if (attachToRoot) {
            parent!!.addView(view)
        }

        // Local helper typed Nothing so it can sit on the right of the elvis operator; it turns a
        // missing ID into a NullPointerException that carries the resource name rather than a bare
        // null.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The six code fields are fetched in order from code1 to code6, and each must be an
        // EditText.
        val code1: EditText = ViewBindings.findChildViewById(view, R.id.code1) ?: missing(R.id.code1)
        val code2: EditText = ViewBindings.findChildViewById(view, R.id.code2) ?: missing(R.id.code2)
        val code3: EditText = ViewBindings.findChildViewById(view, R.id.code3) ?: missing(R.id.code3)
        val code4: EditText = ViewBindings.findChildViewById(view, R.id.code4) ?: missing(R.id.code4)
        val code5: EditText = ViewBindings.findChildViewById(view, R.id.code5) ?: missing(R.id.code5)
        val code6: EditText = ViewBindings.findChildViewById(view, R.id.code6) ?: missing(R.id.code6)
        val emailAddress: TextView =
            ViewBindings.findChildViewById(view, R.id.emailAddress) ?: missing(R.id.emailAddress)
        val errorGroup: LinearLayout =
            ViewBindings.findChildViewById(view, R.id.errorGroup) ?: missing(R.id.errorGroup)
        // This lookup, like those for hintAboutEnterAuthCode, sameEmailDescription3 and titleBar,
        // keeps no result: it only requires that the view exists, and the view is not passed to
        // the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.errorMessage) ?: missing(R.id.errorMessage)
        ViewBindings.findChildViewById<TextView>(view, R.id.hintAboutEnterAuthCode)
            ?: missing(R.id.hintAboutEnterAuthCode)
        val informationAboutAuthCodeGroup: LinearLayout =
            ViewBindings.findChildViewById(view, R.id.informationAboutAuthCodeGroup)
                ?: missing(R.id.informationAboutAuthCodeGroup)
        val junkMailDescription: TextView =
            ViewBindings.findChildViewById(view, R.id.junkMailDescription) ?: missing(R.id.junkMailDescription)
        val notRecommendedDescription: TextView =
            ViewBindings.findChildViewById(view, R.id.notRecommendedDescription)
                ?: missing(R.id.notRecommendedDescription)
        val resendAuthCode: TextView =
            ViewBindings.findChildViewById(view, R.id.resendAuthCode) ?: missing(R.id.resendAuthCode)
        val sameEmailDescription1: TextView =
            ViewBindings.findChildViewById(view, R.id.sameEmailDescription1) ?: missing(R.id.sameEmailDescription1)
        val sameEmailDescription2: TextView =
            ViewBindings.findChildViewById(view, R.id.sameEmailDescription2) ?: missing(R.id.sameEmailDescription2)
        ViewBindings.findChildViewById<TextView>(view, R.id.sameEmailDescription3)
            ?: missing(R.id.sameEmailDescription3)
        ViewBindings.findChildViewById<TitleBar>(view, R.id.titleBar) ?: missing(R.id.titleBar)
        val unfoldButton: ImageView =
            ViewBindings.findChildViewById(view, R.id.unfoldButton) ?: missing(R.id.unfoldButton)

        // The root is cast to LinearLayout, so a layout whose top element is another type fails
        // here with a ClassCastException.
        return FragmentChangeEmailVerifyBinding(
            view as LinearLayout,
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
            unfoldButton
        )
    }
}
