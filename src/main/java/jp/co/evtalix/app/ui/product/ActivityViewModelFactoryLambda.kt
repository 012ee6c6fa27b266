/*
 * Returns the host activity's default ViewModel factory, so ViewModels are built with the
 * activity's factory, not the fragment's; throws when the fragment has no activity.
 */
package jp.co.evtalix.app.ui.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
