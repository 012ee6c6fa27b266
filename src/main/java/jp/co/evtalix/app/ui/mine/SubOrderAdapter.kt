/*
 * Binds one sub-order row in the order history list. The title is the delivery time slot, prefixed
 * for reserved deliveries and followed by a delivered-on-time suffix. The state text and colour
 * are chosen from the customer view status and delivery status. The divider is hidden on the last
 * row. A click on a row calls `onItemClick`, which the parent adapter sets to report the whole
 * order.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.order.formatTimeSlot
import jp.co.evtalix.app.model.proto.Ord

class SubOrderAdapter : BaseListAdapter() {

    /**
     * Takes no arguments, so every row reports the same thing. The parent adapter sets it to
     * report its order.
     */
    var onItemClick: (() -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder = holder as ConstraintItemViewHolder
        val betterItem = item as Ord.GetHistoryListOrdersOutput.ListOrder.Order?
        val binding = viewHolder.binding
        // A null sub-order puts "null" in front of the delivered-on-time suffix.
        binding.tvTitle.setText("${betterItem?.run {
            when{
                isReservationDelivery-> getResourceString(R.string.reserved_product_title_prefix)+deliveryTimeSlot.formatTimeSlot()
                else-> deliveryTimeSlot.formatTimeSlot()
            }
        }}${context.getString(R.string.delivered_on_time)}")
        // The grey default colour is set first. Only the cancelled and delivered branches change
        // it, so recycled rows do not keep red or green.
        val colorRes = ContextCompat.getColor(context, R.color.c_5d646b)
        with(binding.tvState){
            setTextColor(colorRes)
            // Branch order matters. Cancelled and cancelling are checked before shipped, so a
            // cancelled order never shows as delivered. If no branch matches, the text is
            // cleared.
            if(betterItem?.customerViewStatus == Ord.CustomerViewStatus.CVS_CANCELLED){
                // Payment failure gets its own wording. Any other cancel reason shows the generic
                // cancelled text.
                if(betterItem?.cancelReason ==  Ord.CancelReason.PAYMENT_FAIL){
                    setText(this@SubOrderAdapter.context.getString(R.string.order_state_cancelled_payment_fail))
                }else setText(this@SubOrderAdapter.context.getString(R.string.order_state_cancelled))
                setTextColor(ContextCompat.getColor(this@SubOrderAdapter.context, R.color.c_ba0000))
            }else if(betterItem?.customerViewStatus == Ord.CustomerViewStatus.CVS_CANCELLING){
                setText(this@SubOrderAdapter.context.getString(R.string.order_state_cancelling))
            }else if(betterItem?.deliveryStatus == Ord.DeliveryStatus.DS_SHIPPED){
                setText(this@SubOrderAdapter.context.getString(R.string.order_state_delivered))
                setTextColor(ContextCompat.getColor(this@SubOrderAdapter.context, R.color.c_167805))
            }else if(betterItem?.customerViewStatus == Ord.CustomerViewStatus.CVS_AUTHORISING || betterItem?.customerViewStatus == Ord.CustomerViewStatus.CVS_WAITING_FOR_AUTH || betterItem?.customerViewStatus == Ord.CustomerViewStatus.CVS_CHECKING_IN){
                setText(this@SubOrderAdapter.context.getString(R.string.order_state_confirming))
            }else if(betterItem?.customerViewStatus == Ord.CustomerViewStatus.CVS_ORDER_CONFIRMED){
                setText(this@SubOrderAdapter.context.getString(R.string.order_state_accepted))
            }else{
                // Clearing the text stops a recycled row from showing an earlier row's state.
                setText("")
            }
        }
        // itemCount is this adapter's own count, so only the last sub-order within each order
        // hides its divider.
        binding.itemDivider.visibility = if(position == itemCount - 1) View.GONE else View.VISIBLE
        binding.itemOrderHistorySubRoot.setOnClickCallback {
            onItemClick?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        val binding = DeliveryFilterBinding.inflate(LayoutInflater.from(context), parent, false)
        return ConstraintItemViewHolder(binding)
    }


}
