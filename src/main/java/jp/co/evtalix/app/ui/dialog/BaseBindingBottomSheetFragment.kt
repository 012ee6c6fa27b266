/*
 * Base bottom sheet that inflates a subclass-supplied ViewBinding in onCreateView, holds it until
 * onDestroyView, and passes it to onBindView once the view exists. It uses the rounded sheet
 * theme. Touches outside the sheet do not close it. Subclasses provide only the inflater function
 * and onBindView.
 */
package jp.co.evtalix.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.evtalix.app.R

abstract class BaseBindingBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> T

    private var _binding: T? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only while the view exists.
     */
    val binding get() = _binding!!

    override fun getTheme() = R.style.RoundedBottomSheetDialog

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
        // Clearing the binding here drops the view tree, while the fragment instance can outlive
        // it.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no dialog or no activity, onBindView is skipped for this view.
        if (dialog == null || activity == null) return

        // Only outside touches are blocked here; unlike the dialog base, back press can still
        // cancel the sheet.
        dialog?.setCanceledOnTouchOutside(false)
        onBindView(view, binding)
    }

    abstract fun onBindView(view: View, binding: T)
}
