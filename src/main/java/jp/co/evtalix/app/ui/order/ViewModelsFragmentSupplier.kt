/*
 * Returns the fragment it was built with, the same instance on each call.
 */
package jp.co.evtalix.app.ui.order

import androidx.fragment.app.Fragment

internal class ViewModelsFragmentSupplier(
        private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
