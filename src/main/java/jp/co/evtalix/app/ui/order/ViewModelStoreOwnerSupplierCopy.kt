/*
 * Adapts the owner producer to Function0 and calls it on each invoke without keeping the result.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerSupplierCopy(
        private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
