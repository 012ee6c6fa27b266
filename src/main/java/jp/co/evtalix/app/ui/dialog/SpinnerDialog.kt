/*
 * Shows the spinner layout as a dialog fragment with no view setup of its own, and the companion's
 * instance and isShowing are shared by every SpinnerDialog.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.View
import app.ui.binding.ConstraintRootBinding2

class SpinnerDialog: BaseBindingDialogFragment<ConstraintRootBinding2>() {
    internal companion object {
        var instance: SpinnerDialog? = null
        var isShowing = false
    }

    private val dimAmount = 0.5f

    override fun getWidthRatio() = dimAmount

    override fun getBindingInflater() = SpinnerBindingInflater

    override fun onBindView(view: View, binding: ConstraintRootBinding2) {

    }
}
