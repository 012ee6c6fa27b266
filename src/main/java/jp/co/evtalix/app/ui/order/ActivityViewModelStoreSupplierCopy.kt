/*
 * Gives the host activity's view model store, looked up on each invoke; requireActivity throws if
 * the fragment is not attached.
 */
package jp.co.evtalix.app.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreSupplierCopy(
        private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
