/*
 * Exposes the owner producer as a Function0, running it afresh each time it is invoked.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerSupplierAlt(
        private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
