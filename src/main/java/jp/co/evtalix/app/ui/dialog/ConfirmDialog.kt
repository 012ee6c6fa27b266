/*
 * Confirmation dialog that reads its title, message, button texts and a cancel-button flag from
 * arguments and shows them at three quarters of the screen width. Each button runs its optional
 * callback, then dismisses.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ConfirmDialogBinding
import jp.co.evtalix.app.ktx.setOnClickCallback

class ConfirmDialog : BaseBindingDialogFragment<ConfirmDialogBinding>() {
    /**
     * Callbacks are plain properties, not arguments, so they are null if the system recreates the
     * fragment.
     */
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    @JvmField
    var cancelable: Boolean = true

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ConfirmDialogBinding =
        ConfirmDialogBinding::inflate
    override fun getWidthRatio(): Float = 3.0f / 4.0f

    override fun onBindView(view: View, binding: ConfirmDialogBinding) {
        // A missing bundle or key gives an empty string, or false for has_cancel.
        val title = arguments?.getString("title").orEmpty()
        val msg = arguments?.getString("message").orEmpty()
        val hasCancel = arguments?.getBoolean("has_cancel", false) ?: false
        val positive = arguments?.getString("positive_text").orEmpty()
        val negative = arguments?.getString("negative_text").orEmpty()

        // An empty message hides the message view instead of leaving a blank gap.
        if (msg.isEmpty()) binding.message.visibility = View.GONE
        // With has_cancel false, the base class's non-cancelable setting leaves confirm as the
        // only way out.
        if (hasCancel) binding.cancelButton.visibility = View.VISIBLE
        else {
            binding.cancelButton.visibility = View.GONE
        }
        // Empty button texts keep whatever the layout defines.
        if (positive.isNotEmpty()) binding.confirmButton.text = positive
        if (negative.isNotEmpty()) binding.cancelButton.text = negative

        binding.title.text = title
        binding.message.text = msg
        // The callback runs before dismiss, while the fragment is still attached.
        binding.confirmButton.setOnClickCallback {
            onConfirm?.invoke()
            dismiss()
        }

        binding.cancelButton.setOnClickCallback {
            onCancel?.invoke()
            dismiss()
        }
    }

}
