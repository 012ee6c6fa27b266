/*
 * Holds a DeliveryFilterBinding, using its rootLayout as the row view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

class LinearItemViewHolder(val binding: DeliveryFilterBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
