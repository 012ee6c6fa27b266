/*
 * Produces creation extras for a ViewModel whose store owner is resolved lazily. A supplied extras
 * producer takes priority when it returns non-null. Otherwise the extras are taken from the owner,
 * which is only created on that fallback path.
 */
package jp.co.evtalix.app.ui.product

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val storeProducer: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val function = extrasProducer
        if (function != null) {
            val extras = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        // The lazy owner is resolved on this line if it was not already; owners lacking
        // HasDefaultViewModelProviderFactory get CreationExtras.Empty.
        var defaultExtras: CreationExtras
        val owner = storeProducer.value
        val hasExtras = owner as? HasDefaultViewModelProviderFactory
        return if (hasExtras != null) {
            hasExtras.defaultViewModelCreationExtras
        } else {
            defaultExtras = CreationExtras.Empty
            defaultExtras
        }
    }
}
