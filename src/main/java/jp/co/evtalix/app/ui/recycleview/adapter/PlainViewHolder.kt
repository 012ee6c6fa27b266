/*
 * Holds a DeliveryFormBinding for a list row, using its root as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.DeliveryFormBinding

class PlainViewHolder(val binding: DeliveryFormBinding) : RecyclerView.ViewHolder(binding.root)
