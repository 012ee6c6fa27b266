/*
 * Function0 that builds a new MultilevelAddressAdapter over the fragment's multilevel ViewModel on
 * each invocation.
 */
package jp.co.evtalix.app.ui.auth;

import jp.co.evtalix.app.ui.recycleview.adapter.MultilevelAddressAdapter;

import kotlin.jvm.functions.Function0;

public final class MultilevelAdapterFactory implements Function0 {
    public final int level;
    public final RegisterAddressMultilevelFragment fragment;

    public MultilevelAdapterFactory(RegisterAddressMultilevelFragment fragment, int level) {
        this.level = level;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Every level, 0 to 3 and any other, builds the same kind of adapter from the same
        // ViewModel, so level does not change the result. Each call still returns a new instance.
        switch (this.level) {
            case 0: {
                return new MultilevelAddressAdapter(this.fragment.getMultilevelViewModel());
            }
            case 1: {
                return new MultilevelAddressAdapter(this.fragment.getMultilevelViewModel());
            }
            case 2: {
                return new MultilevelAddressAdapter(this.fragment.getMultilevelViewModel());
            }
            case 3: {
                return new MultilevelAddressAdapter(this.fragment.getMultilevelViewModel());
            }
            default: {
                return new MultilevelAddressAdapter(this.fragment.getMultilevelViewModel());
            }
        }
    }
}
