/*
 * Hands back the fragment passed to the constructor, the same instance on every invoke.
 */
package jp.co.evtalix.app.ui.order

import androidx.fragment.app.Fragment

internal class ViewModelsFragmentSupplierAlt(
        private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
