/*
 * Returns the host activity's ViewModelStore, so ViewModels kept through it live at activity scope
 * rather than fragment scope.
 */
package jp.co.evtalix.app.ui.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
