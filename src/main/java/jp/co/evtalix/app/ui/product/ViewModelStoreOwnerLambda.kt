/*
 * Reads the store from the lazy owner at call time; the Lazy computes the owner once and reuses it
 * afterwards.
 */
package jp.co.evtalix.app.ui.product

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda(private val storeProducer: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return storeProducer.value.viewModelStore
    }
}
