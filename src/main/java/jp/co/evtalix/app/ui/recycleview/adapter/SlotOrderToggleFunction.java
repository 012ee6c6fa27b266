/*
 * Stores the new expanded state of one collapsible section of a checkout slot row in that slot's
 * UI state, then tells the adapter's orderHandler if one is set. The mode picks the section: 0
 * two-stick, 1 amount printing, 2 receipt option, 3 empty-bottle collection, 4 place option, 5
 * packaging, any other value noshi option.
 */
package jp.co.evtalix.app.ui.recycleview.adapter;

import jp.co.evtalix.app.model.local.SlotOrder;
import jp.co.evtalix.app.ui.order.CheckoutDetailAction2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 配送スロット関連トグルの状態更新を委譲先に伝播させる。
 */
public final class SlotOrderToggleFunction implements Function1<Object, Unit> {
    public final int mode;
    public final SlotOrder order;
    public final OrderCheckoutAdapter owner;

    public SlotOrderToggleFunction(SlotOrder slotOrder, OrderCheckoutAdapter orderCheckoutAdapter, int i) {
        this.mode = i;
        this.order = slotOrder;
        this.owner = orderCheckoutAdapter;
    }

    @Override
    public final Unit invoke(Object obj) {
        CheckoutDetailAction2 handler;
        int i = this.mode;
        // The argument must be a non-null Boolean. Any other value makes the cast or the unboxing
        // throw before any state is changed.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                this.order.getUiState().setTwoStickExpanded(booleanValue);
                // The handler is read from the adapter on each call rather than saved here, so a
                // handler set or replaced later is still used. When it is null, the new state is
                // stored and no one is notified.
                handler = this.owner.orderHandler;
                if (handler != null) {
                    handler.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                this.order.getUiState().setAmountPrintingExpanded(booleanValue);
                handler = this.owner.orderHandler;
                if (handler != null) {
                    handler.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                this.order.getUiState().setReceiptOptionExpanded(booleanValue);
                handler = this.owner.orderHandler;
                if (handler != null) {
                    handler.invoke();
                }
                return Unit.INSTANCE;
            // For example, mode 3 with true sets emptyBottleCollectionExpanded to true, then
            // invokes the handler.
            case 3:
                this.order.getUiState().setEmptyBottleCollectionExpanded(booleanValue);
                handler = this.owner.orderHandler;
                if (handler != null) {
                    handler.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                this.order.getUiState().setPlaceOptionExpanded(booleanValue);
                handler = this.owner.orderHandler;
                if (handler != null) {
                    handler.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                this.order.getUiState().setPackagingExpanded(booleanValue);
                handler = this.owner.orderHandler;
                if (handler != null) {
                    handler.invoke();
                }
                return Unit.INSTANCE;
            // Any mode above 5, or any negative mode, falls here and sets the noshi option's
            // expanded state.
            default:
                this.order.getUiState().setNoshiOptionExpanded(booleanValue);
                handler = this.owner.orderHandler;
                if (handler != null) {
                    handler.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
