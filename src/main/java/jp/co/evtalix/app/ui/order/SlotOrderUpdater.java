/*
 * Function0 that refreshes one list row at position. by 0 treats captured as a
 * CheckoutDetailFragment, turns on amount printing and the receipt for that row's SlotOrder
 * delivery options, then redraws the row; any other value treats captured as a ProductListAdapter
 * and only redraws the row. Both paths return Unit.
 */
package jp.co.evtalix.app.ui.order;

import jp.co.evtalix.app.model.local.DeliveryOptionsKtKt;
import jp.co.evtalix.app.model.local.SlotOrder;
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SlotOrderUpdater implements Function0 {
    public final int by;
    public final Object captured;
    public final int position;

    public SlotOrderUpdater(Object captured, int position, int by) {
        this.by = by;
        this.captured = captured;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.by) {
            case 0:
                CheckoutDetailFragment fragment = (CheckoutDetailFragment) this.captured;

                // getOrNull yields null for a position outside the items, for example position 5
                // in a 3-item list, so an out-of-range position changes nothing instead of
                // throwing.
                SlotOrder order = (SlotOrder) kotlin.collections.CollectionsKt.getOrNull(
                        fragment.getOrderListAdapter().getItems(), this.position);

                if (order != null) {
                    order.getDeliveryOptions().setAmountPrinting(true);
                    DeliveryOptionsKtKt.setReceiptEnabled(order.getDeliveryOptions(), true);
                    // The row is redrawn only after both options are set, so it shows the new
                    // values.
                    fragment.getOrderListAdapter().notifyItemChanged(this.position);
                }
                break;

            default:
                ProductListAdapter adapter = (ProductListAdapter) this.captured;
                adapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }
}
