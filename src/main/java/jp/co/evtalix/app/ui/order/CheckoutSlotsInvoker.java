/*
 * One Function0 whose by value picks the action: 0 builds a CartProductsAdapter over the
 * fragment's view model and binds a CartRowClickListener (variant 5) to the addToFavorite view;
 * any other value finishes the fragment's activity. It returns the adapter in the first case and
 * Unit otherwise.
 */
package jp.co.evtalix.app.ui.order;

import android.app.Activity;

import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder;
import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.cart.CartRowClickListener;
import jp.co.evtalix.app.ui.recycleview.adapter.CartProductsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckoutSlotsInvoker implements Function0 {
    public final int by;
    public final CheckoutSlotsFragment fragment;

    public CheckoutSlotsInvoker(CheckoutSlotsFragment fragment, int by) {
        this.by = by;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.by) {
            case 0:
                CartProductsAdapter adapter =
                        new CartProductsAdapter(this.fragment.getViewModel());
                CartRowClickListener listener =
                        new CartRowClickListener(this.fragment, 5);
                AdapterClickBinder.bind(adapter, R.id.addToFavorite, listener);

                // The caller receives the adapter itself, with the click binding already attached.
                return adapter;
            default:
                // getActivity returns null when the fragment is not attached, so finish is skipped
                // then instead of throwing.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
