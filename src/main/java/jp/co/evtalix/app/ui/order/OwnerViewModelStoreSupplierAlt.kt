/*
 * Gives the view model store of the owner held in the Lazy, creating that owner on the first
 * invoke.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreSupplierAlt(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
