/*
 * Function0 that checks one payment item in a CheckoutFormBinding: by 0 checks paymentItem and any
 * other value checks secondPaymentItem; both paths return Unit.
 */
package jp.co.evtalix.app.ui.order;

import app.ui.binding.CheckoutFormBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderCallback implements Function0 {
    public final int by;
    public final CheckoutFormBinding binding;

    public OrderCallback(CheckoutFormBinding binding, int by) {
        this.by = by;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        switch (this.by) {
            case 0:

                this.binding.paymentItem.check();
                return Unit.INSTANCE;
            // Covers every value other than 0, not only 1.
            default:
                this.binding.secondPaymentItem.check();
                return Unit.INSTANCE;
        }
    }
}
