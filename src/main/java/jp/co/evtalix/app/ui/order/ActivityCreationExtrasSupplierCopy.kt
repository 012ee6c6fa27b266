/*
 * Gives creation extras for a view model, taking the producer's result first and the host
 * activity's default extras otherwise.
 */
package jp.co.evtalix.app.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasSupplierCopy(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity is looked up on each call, and a detached fragment throws here.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
