/*
 * Hands back the host activity's default view model factory, looked up anew on every invoke; this
 * fails if the fragment is detached.
 */
package jp.co.evtalix.app.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactorySupplierCopy(
        private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
