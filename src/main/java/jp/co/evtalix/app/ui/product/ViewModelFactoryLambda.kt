/*
 * Picks the ViewModel factory for a lazily resolved store owner. It uses the owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory, and otherwise falls back
 * to the fragment's default factory.
 */
package jp.co.evtalix.app.ui.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    private val fragment: Fragment, private val storeProducer: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        var defaultFactory: ViewModelProvider.Factory?
        defaultFactory = null
        // Touching storeProducer.value may create the owner now; an owner without a default
        // factory leaves defaultFactory null for the fallback step.
        val storeProducer = storeProducer.value
        val hasFactory = storeProducer as? HasDefaultViewModelProviderFactory
        if (hasFactory != null) {
            val defaultViewModelProviderFactory = hasFactory.defaultViewModelProviderFactory
            defaultFactory = defaultViewModelProviderFactory
        }
        // After this fallback, defaultFactory is non-null on every path, so the returned factory
        // needs no further check.
        if (defaultFactory == null) {
            val fragment = fragment
            val defaultViewModelProviderFactory2 = fragment.defaultViewModelProviderFactory
            defaultFactory = defaultViewModelProviderFactory2
        }
        return defaultFactory
    }
}
