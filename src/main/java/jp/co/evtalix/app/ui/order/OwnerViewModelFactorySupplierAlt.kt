/*
 * Supplies a view model factory, taken from the owner's default when the owner provides one and
 * from the fragment otherwise.
 */
package jp.co.evtalix.app.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelFactorySupplierAlt(
        private val fragment: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The first read of ownerDelegate.value creates the owner; owners lacking default factory
        // support use the fragment's factory.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }
}
