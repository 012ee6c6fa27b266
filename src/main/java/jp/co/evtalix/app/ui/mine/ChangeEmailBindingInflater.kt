/*
 * Builds the view binding for the fragment_change_email layout by hand: it inflates the layout,
 * optionally attaches it to the parent, checks each required child by ID, and wraps the
 * LinearLayout root with the email input and the send-code view in a FragmentChangeEmailBinding.
 * The object is itself a function of type (LayoutInflater, ViewGroup?, Boolean) ->
 * FragmentChangeEmailBinding, so it can be passed wherever a binding factory of that shape is
 * accepted.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.FragmentChangeEmailBinding
import jp.co.evtalix.app.ui.view.TitleBar
import jp.co.evtalix.app.ui.view.TitleErrorEdit

object ChangeEmailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentChangeEmailBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentChangeEmailBinding {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // parent, which the LinearLayout cast below relies on; parent still supplies the root's
        // layout params.
        val root = inflater.inflate(R.layout.fragment_change_email, parent, false)
        // A true attachToParent with a null parent throws NullPointerException at the !!
        // assertion.
        if (attachToParent) parent!!.addView(root)

        // 按 ID 查找必需的子视图，缺失时抛出异常
        val emailAddress = ViewBindings.findChildViewById<TitleErrorEdit>(root, R.id.emailAddress)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.emailAddress)}")
        val emailAddressRequired = ViewBindings.findChildViewById<TextView>(root, R.id.emailAddressRequired)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.emailAddressRequired)}")
        val emailAddressTitle = ViewBindings.findChildViewById<TextView>(root, R.id.emailAddressTitle)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.emailAddressTitle)}")
        val hintAboutEmail = ViewBindings.findChildViewById<TextView>(root, R.id.hintAboutEmail)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.hintAboutEmail)}")
        val sendAuthCode = ViewBindings.findChildViewById<TextView>(root, R.id.sendAuthCode)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.sendAuthCode)}")
        val titleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.titleBar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleBar)}")

        return FragmentChangeEmailBinding(
            root as LinearLayout,
            emailAddress,
            sendAuthCode
        )
    }
}
