/*
 * Keeps a LinearTextBinding for the adapter to bind into, with rootLayout as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTextBinding

class AnnouncementViewHolder2(val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
}
