/*
 * Wraps a PaymentItem view, which serves directly as the row's item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.view.PaymentItem

class PaymentItemViewHolder(val paymentItem: PaymentItem) : RecyclerView.ViewHolder(paymentItem)
