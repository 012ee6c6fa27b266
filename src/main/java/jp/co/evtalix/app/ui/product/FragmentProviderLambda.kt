/*
 * Yields the captured fragment on every call, without creating or wrapping anything.
 */
package jp.co.evtalix.app.ui.product

import androidx.fragment.app.Fragment

class FragmentProviderLambda(private val receiver: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = receiver
}
