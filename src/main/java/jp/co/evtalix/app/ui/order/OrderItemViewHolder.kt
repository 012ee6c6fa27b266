/*
 * Wraps one sub-order row binding, using its root view as the RecyclerView item view.
 */
package jp.co.evtalix.app.ui.order

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHistoryOrderDetailSubBinding

class OrderItemViewHolder(val binding: ItemHistoryOrderDetailSubBinding) : RecyclerView.ViewHolder(binding.root)
