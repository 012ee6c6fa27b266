/*
 * Forwards each call to the wrapped producer, so the owner is obtained at invocation time rather
 * than at construction.
 */
package jp.co.evtalix.app.ui.product

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLambda(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
