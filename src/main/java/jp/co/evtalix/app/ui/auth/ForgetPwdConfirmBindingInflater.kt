/*
 * Inflates the forgotten-password confirmation layout and returns a
 * FragmentForgetPwdConfirmBinding that holds its views. It inflates without attaching and attaches
 * only when asked. It then looks up each required child by ID and stops at the first one missing,
 * throwing with that view's resource name.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentForgetPwdConfirmBinding
import jp.co.evtalix.app.ui.view.PwdInputEdit
import jp.co.evtalix.app.ui.view.TitleBar

/**
 * Inflates fragment_forget_pwd_confirm the way FragmentForgetPwdConfirmBinding.inflate(LayoutInflater,
 * ViewGroup, boolean) does.
 */
object ForgetPwdConfirmBindingInflater :
    BindingInflater<FragmentForgetPwdConfirmBinding> {
    /**
     * p1 is the inflater, p2 the optional parent and p3 whether to attach. p2 must be non-null
     * when p3 is true, otherwise the !! throws before any view lookup.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentForgetPwdConfirmBinding {
        // Inflating with attachToRoot false still lets the parent supply layout params, while
        // attaching is left to the p3 check below.
        val root = p1.inflate(R.layout.fragment_forget_pwd_confirm, p2, false)
        if (p3) {
            p2!!.addView(root)
        }
        // Each lookup searches the inflated root's children. A missing ID throws a
        // NullPointerException whose message ends in that view's full resource name, so a layout
        // without confirmPwd fails on that ID.
        val i_confirm: TextView? = ViewBindings.findChildViewById(root, R.id.confirm)
        if (i_confirm == null) {
            val missingId: String = root.resources.getResourceName(R.id.confirm)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val i_confirmPwd: PwdInputEdit? = ViewBindings.findChildViewById(root, R.id.confirmPwd)
        if (i_confirmPwd == null) {
            val missingId: String = root.resources.getResourceName(R.id.confirmPwd)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val i_nestedScrollView: NestedScrollView? = ViewBindings.findChildViewById(root, R.id.nestedScrollView)
        if (i_nestedScrollView == null) {
            val missingId: String = root.resources.getResourceName(R.id.nestedScrollView)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        val i_newPwd = ViewBindings.findChildViewById<PwdInputEdit?>(root, R.id.newPwd)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.newPwd
                    )
                }"
            )
        // The title bar must exist, but it is not passed into the binding, so this lookup only
        // checks the layout.
        ViewBindings.findChildViewById<TitleBar?>(root, R.id.titleBar)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    root.resources.getResourceName(
                        R.id.titleBar
                    )
                }"
            )
        // The cast assumes the layout's root is a LinearLayout, so any other root type fails here
        // with a ClassCastException.
        return FragmentForgetPwdConfirmBinding(
            root as LinearLayout,
            i_confirm,
            i_confirmPwd,
            i_nestedScrollView,
            i_newPwd,
        )
    }
}
