/*
 * Supplies ViewModel creation extras for a fragment. A caller-given producer wins when it exists
 * and returns non-null. Otherwise the host activity's default extras are used, and requireActivity
 * throws if the fragment is detached.
 */
package jp.co.evtalix.app.ui.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasLambda(
    private val fallbackExtrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val function = fallbackExtrasProducer
        if (function != null) {
            val extras = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
