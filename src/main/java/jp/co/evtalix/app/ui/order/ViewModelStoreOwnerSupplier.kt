/*
 * Wraps an owner-producing function as a Function0 and calls it on every invoke, with no caching.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerSupplier(
        private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
