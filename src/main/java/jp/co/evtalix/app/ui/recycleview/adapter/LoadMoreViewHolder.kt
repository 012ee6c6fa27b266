package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

/**
 * Holds the load-more footer binding. expanded is set from the adapter's showRetry on every bind
 * and decides whether the end-of-list view shows.
 */
class LoadMoreViewHolder(val binding: DeliveryFilterBinding) : RecyclerView.ViewHolder(binding.root) {
    var expanded: Boolean = false
}
