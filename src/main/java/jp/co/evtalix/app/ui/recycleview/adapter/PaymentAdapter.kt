/*
 * Lists PaymentOption rows and keeps at most one checked through this adapter, tracked by
 * selectedPosition and mirrored in each model's checked flag. A row's checked listener calls
 * select and then orderSource, or calls clearSelection on uncheck. The item's pre-check result
 * comes from onPreCheckedListener, or is true when none is set.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.view.PaymentItem
import jp.co.evtalix.app.ui.view.PaymentOption

class PaymentAdapter : BaseListAdapter() {
    // Both take the position of the row in items.
    var orderSource: ((Int) -> Unit)? = null
    var onPreCheckedListener: ((Int) -> Boolean)? = null
    /**
     * Starts at NO_POSITION, so no row is selected until select has run. NO_POSITION means no
     * row is selected.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
        return PaymentItemViewHolder(PaymentItem(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int, item: Any?) {
        holder as PaymentItemViewHolder
        val model = item as PaymentOption? ?: return
        holder.paymentItem.payment = model
        holder.paymentItem.onPreCheckedListener = { onPreCheckedListener?.invoke(index) ?: true }
        holder.paymentItem.setOnCheckedListener {
            if (it.checked) {
                select(index)
                orderSource?.invoke(index)
            } else clearSelection()
        }
    }

    /**
     * Unchecks and redraws any earlier row before checking the new one; repeating the current
     * position does nothing. An index outside items, including NO_POSITION, is stored without
     * checking any model. NO_POSITION is also not redrawn, so select(NO_POSITION) works as a
     * clear.
     */
    fun select(position: Int) {
        if (selectedPosition == position) {
            return
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            clearSelection()
        }
        selectedPosition = position
        items.getOrNull(selectedPosition)?.let {
            val model = it as PaymentOption
            model.checked = true
        }
        if (selectedPosition != RecyclerView.NO_POSITION) notifyItemChanged(selectedPosition)
    }

    fun clearSelection() {
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return
        }
        items.getOrNull(selectedPosition)?.let {
            val model = it as PaymentOption
            model.checked = false
        }
        // Notifies before resetting, because the old position is needed to redraw that row.
        notifyItemChanged(selectedPosition)
        selectedPosition = RecyclerView.NO_POSITION
    }
}
