/*
 * Returns the stored fragment unchanged, giving the same instance each time it is invoked.
 */
package jp.co.evtalix.app.ui.order

import androidx.fragment.app.Fragment

internal class ViewModelsFragmentSupplierCopy(
        private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
