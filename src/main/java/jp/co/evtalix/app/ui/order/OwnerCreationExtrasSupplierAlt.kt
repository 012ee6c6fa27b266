/*
 * Resolves creation extras by preferring the producer's result, then the owner's defaults, and
 * finally CreationExtras.Empty.
 */
package jp.co.evtalix.app.ui.order

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasSupplierAlt(
        private val extrasProducer: (() -> CreationExtras)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner's extras are consulted only when extrasProducer is null, and only if the owner
        // implements HasDefaultViewModelProviderFactory.
        return extrasProducer?.invoke()
                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
    }
}
