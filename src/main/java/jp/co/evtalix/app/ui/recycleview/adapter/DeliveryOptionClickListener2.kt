/*
 * Handles taps on two delivery form options for one SlotOrder: the receipt toggle and the front
 * porch choice. The order of the constructor parameters sets mode, and that picks the option.
 * onClick updates the order's deliveryOptions. It then either refreshes the bound views in place
 * through OrderCheckoutAdapter helpers or asks the adapter to rebind the row.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import app.ui.binding.DeliveryFormBinding
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.isReceiptEnabled
import jp.co.evtalix.app.model.local.receiptText
import jp.co.evtalix.app.model.local.setReceiptEnabled

class DeliveryOptionClickListener2 : View.OnClickListener {

    // 0 toggles the receipt option, 1 selects front porch delivery
    val mode: Int
    val order: SlotOrder
    val binding: DeliveryFormBinding
    val adapter: OrderCheckoutAdapter
    val viewHolder: PlainViewHolder

    /**
     * Order-first parameters give mode 0, the receipt toggle.
     */
    constructor(
        order: SlotOrder,
        binding: DeliveryFormBinding,
        adapter: OrderCheckoutAdapter,
        viewHolder: PlainViewHolder
    ) {
        mode = 0
        this.order = order
        this.binding = binding
        this.adapter = adapter
        this.viewHolder = viewHolder
    }

    /**
     * Binding-first parameters give mode 1; any nonzero mode takes the front porch path.
     */
    constructor(
        binding: DeliveryFormBinding,
        order: SlotOrder,
        adapter: OrderCheckoutAdapter,
        viewHolder: PlainViewHolder
    ) {
        mode = 1
        this.binding = binding
        this.order = order
        this.adapter = adapter
        this.viewHolder = viewHolder
    }

    override fun onClick(view: View?) {
        if (mode != 0) {
            // Acts only while frontPorchGroup is visible and the view is not yet selected. Front porch
            // clears the delivery box, then the row is rebound. A null view throws here.
            if (binding.frontPorchGroup.visibility == View.VISIBLE && !view!!.isSelected) {
                order.deliveryOptions.frontPorchDelivery = true
                order.deliveryOptions.deliveryBox = false
                adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
            }
        } else if (view!!.isSelected) {
            view.isSelected = false
            order.deliveryOptions.setReceiptEnabled(false)
            binding.invoiceOnDelivery.text = order.deliveryOptions.receiptText()
            OrderCheckoutAdapter.updateInvoiceFields(order.deliveryOptions.isReceiptEnabled(), binding)
            OrderCheckoutAdapter.bindDeliveryBox(order, binding)
        } else {
            // Receipt can be turned on only when amount printing is on or forced. Otherwise the
            // row position goes to orderListener, if one is set, and nothing changes here.
            if (order.deliveryOptions.amountPrinting ||
                order.deliveryOptions.amountPrintingForced
            ) {
                view.isSelected = true
                order.deliveryOptions.setReceiptEnabled(true)
                binding.invoiceOnDelivery.text = order.deliveryOptions.receiptText()
                OrderCheckoutAdapter.updateInvoiceFields(order.deliveryOptions.isReceiptEnabled(), binding)
                OrderCheckoutAdapter.bindDeliveryBox(order, binding)
            } else {
                adapter.orderListener?.invoke(viewHolder.bindingAdapterPosition)
            }
        }
    }
}
