/*
 * Returns the lazy owner's view model store; reading the delegate's value builds the owner the
 * first time.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreSupplierCopy(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
