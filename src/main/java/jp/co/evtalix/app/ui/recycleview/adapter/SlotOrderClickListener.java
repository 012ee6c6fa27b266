/*
 * Handles taps on the delivery-place choices of a checkout slot row. Mode 0 picks the delivery
 * box. Any other mode clears both the box and the front-porch option and resets the empty-bottle
 * placement error flag. The slot's options are changed in place and only this row is redrawn.
 */
package jp.co.evtalix.app.ui.recycleview.adapter;

import android.view.View;

import jp.co.evtalix.app.model.local.SlotOrder;

/**
 * 配送スロット行タップ時に選択状態を更新する。
 */
public final class SlotOrderClickListener implements View.OnClickListener {
    public final int mode;
    public final SlotOrder order;
    public final OrderCheckoutAdapter adapter;
    public final PlainViewHolder holder;

    public SlotOrderClickListener(SlotOrder slotOrder, OrderCheckoutAdapter orderCheckoutAdapter, PlainViewHolder orderCheckoutViewHolder, int i) {
        this.mode = i;
        this.order = slotOrder;
        this.adapter = orderCheckoutAdapter;
        this.holder = orderCheckoutViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // A tap on a choice that is already selected changes nothing and skips the redraw.
                if (!view.isSelected()) {
                    SlotOrder slotOrder = this.order;
                    // Front-porch is turned off before the box is turned on, so this tap leaves
                    // exactly one of the two set.
                    slotOrder.getDeliveryOptions().setFrontPorchDelivery(false);
                    slotOrder.getDeliveryOptions().setDeliveryBox(true);
                    // The position is read at tap time rather than at bind time, so it reflects
                    // any rows that have moved since. notifyItemChanged then rebinds just that row
                    // from the updated options.
                    int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
                    this.adapter.notifyItemChanged(bindingAdapterPosition);
                    return;
                }
                return;
            default:
                if (!view.isSelected()) {
                    SlotOrder slotOrder2 = this.order;
                    slotOrder2.getDeliveryOptions().setFrontPorchDelivery(false);
                    slotOrder2.getDeliveryOptions().setDeliveryBox(false);
                    // Leaving the box option also resets the placement error flag, so the error is
                    // not kept from an earlier state.
                    slotOrder2.getUiState().setPlaceEmptyBottleErrorShowed(false);
                    int bindingAdapterPosition2 = this.holder.getBindingAdapterPosition();
                    this.adapter.notifyItemChanged(bindingAdapterPosition2);
                    return;
                }
                return;
        }
    }
}
