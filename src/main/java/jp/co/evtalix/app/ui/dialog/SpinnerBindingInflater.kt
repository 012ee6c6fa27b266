/*
 * Inflates the spinner dialog layout, attaches it when asked, and wraps its ConstraintLayout root
 * in ConstraintRootBinding2; SpinnerDialog returns it from getBindingInflater.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintRootBinding2
import jp.co.evtalix.app.R

@Suppress("FunctionName")
object SpinnerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ConstraintRootBinding2 {
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): ConstraintRootBinding2 {
        val view = p0.inflate(R.layout.dialog_spinner, p1, false)
        if (p2) {
            p1!!.addView(view)
        }
        // The spinner lookup only checks that the layout contains it and throws
        // NullPointerException with its resource name if not, while the binding keeps just the
        // root.
        val spinner = ViewBindings.findChildViewById<ProgressBar>(view, R.id.spinner)
        if (spinner == null) {
            val resName = view.resources.getResourceName(R.id.spinner)
            throw NullPointerException("Missing required view with ID: ".plus(resName))
        }
        return ConstraintRootBinding2(view as ConstraintLayout)
    }
}
