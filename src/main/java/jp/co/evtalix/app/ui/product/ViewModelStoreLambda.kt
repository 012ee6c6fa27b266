/*
 * Returns the ViewModelStore of the lazily resolved owner; that owner is created on the first
 * invocation.
 */
package jp.co.evtalix.app.ui.product

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(private val storeProducer: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return storeProducer.value.viewModelStore
    }
}
