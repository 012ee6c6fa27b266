/*
 * Delegates each invocation to ownerProducer, so which owner is used is decided when called, not
 * when built.
 */
package jp.co.evtalix.app.ui.product

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducerLambda(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
