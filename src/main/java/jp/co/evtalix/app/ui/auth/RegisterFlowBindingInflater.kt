/*
 * Inflates fragment_register_flow and wraps it in FragmentRegisterFlowBinding, in the (inflater,
 * parent, attach) shape of a view-binding inflate. The view is always inflated detached and is
 * added by hand only when attachToParent is true, so the binding root is always the inflated view.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentRegisterFlowBinding
import jp.co.evtalix.app.ui.view.StepProgressBar
import jp.co.evtalix.app.ui.view.TitleBar

object RegisterFlowBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterFlowBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentRegisterFlowBinding {
        val v = inflater.inflate(R.layout.fragment_register_flow, viewGroup, false)
        // viewGroup!! throws when attachToParent is true but no parent is given.
        if (attachToParent) viewGroup!!.addView(v)
        // The root must be a LinearLayout or the cast throws. Any required child missing from the
        // layout throws a NullPointerException naming its resource ID.
        return FragmentRegisterFlowBinding(
            v as LinearLayout,
            ViewBindings.findChildViewById<NestedScrollView>(v, R.id.nestedScrollView) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.nestedScrollView)}"),
            ViewBindings.findChildViewById<StepProgressBar>(v, R.id.stepProgressBar) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.stepProgressBar)}"),
            ViewBindings.findChildViewById<TitleBar>(v, R.id.titleBar) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.titleBar)}")
        )
    }
}
