/*
 * Base centered dialog built around a ViewBinding. It sets a no-title style in onCreate, inflates
 * the binding in onCreateView and clears it in onDestroyView. Once the view is created, it makes
 * the dialog non-cancelable and sizes the window to a fraction of the activity window width. Then
 * it hands the binding to the subclass's onBindView. Subclasses supply the inflater, onBindView
 * and optionally getWidthRatio.
 */
package jp.co.evtalix.app.ui.dialog

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import jp.co.evtalix.app.R

abstract class BaseBindingDialogFragment<T : ViewBinding> : DialogFragment() {

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> T

    private var _binding : T? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    protected val binding get() = _binding!!

    // Fraction of the screen width the dialog window takes.
    open fun getWidthRatio(): Float = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = getBindingInflater().invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog == null || activity == null) return

        dialog?.setCanceledOnTouchOutside(false)
        // Neither back press nor outside touches close the dialog, so subclasses must dismiss it
        // from their own buttons.
        dialog?.setCancelable(false)
        dialog?.window?.apply {
            val dm = DisplayMetrics()
            // On API 30 and above the width comes from the activity's current window bounds; older
            // versions fill dm from the deprecated default display metrics. If the window manager
            // is missing, the width stays 0.
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = activity?.windowManager?.currentWindowMetrics
                dm.widthPixels = metrics?.bounds?.width() ?: 0
                dm.heightPixels = metrics?.bounds?.height() ?: 0
                dm.density = resources.displayMetrics.density
            } else {
                activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            }
            // Width is the ratio times the pixel width, truncated, and height wraps content; for
            // example 0.75 × 1080 gives 810 px.
            setLayout((getWidthRatio() * dm.widthPixels).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        onBindView(view, binding)
    }

    abstract fun onBindView(view: View, binding: T)

}
