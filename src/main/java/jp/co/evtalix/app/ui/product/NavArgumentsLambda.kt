/*
 * Supplies the fragment's arguments bundle. It fails fast with an IllegalStateException naming the
 * fragment, instead of returning null, when no arguments were set.
 */
package jp.co.evtalix.app.ui.product

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgumentsLambda(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val args = fragment.getArguments()
        val it = args
        if (it == null) {
            throw IllegalStateException("Fragment ${fragment} has null arguments")
        } else {
            return it
        }
    }
}
