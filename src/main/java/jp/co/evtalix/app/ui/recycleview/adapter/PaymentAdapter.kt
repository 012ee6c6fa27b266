package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.order.CheckoutActionHandler
import jp.co.evtalix.app.ui.view.PaymentItem
import jp.co.evtalix.app.ui.view.PaymentOption

class PaymentAdapter : BaseListAdapter() {
    var orderSource: CheckoutActionHandler? = null
    var onPreCheckedListener: ((PaymentOption) -> Boolean)? = null
    /**
     * Starts at 0, so select(0) does nothing until clearSelection has run. NO_POSITION means no
     * row is selected.
     */
    var selectedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        return PaymentItemViewHolder(PaymentItem(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int, item: Any?) {
        holder as PaymentItemViewHolder
        val model = item as PaymentOption? ?: return
        holder.paymentItem.setPayment(model)
        holder.paymentItem.setOnPreCheckedListener(onPreCheckedListener)
        // index is captured at bind time, so the listener acts on that position until the row is
        // bound again.
        holder.paymentItem.setOnCheckedListener {
            if (it) {
                select(index)
            } else clearSelection()
        }
    }

    fun select(position: Int) {
        if (selectedPosition == position) {
            return
        }
        // Unchecks the previous model first, so only one model is checked at a time.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            clearSelection()
        }
        selectedPosition = position
        items.getOrNull(selectedPosition)?.let {
            val model = it as PaymentOption
            model.setChecked(true)
        }
        notifyItemChanged(selectedPosition)
    }

    fun clearSelection() {
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return
        }
        items.getOrNull(selectedPosition)?.let {
            val model = it as PaymentOption
            model.setChecked(false)
        }
        notifyItemChanged(selectedPosition)
        // Reset only after notifying, because notifyItemChanged still needs the old position.
        selectedPosition = RecyclerView.NO_POSITION
    }
}
