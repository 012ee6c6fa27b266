/*
 * Holds a CartItemBinding and uses its rootLayout view as the row.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CartItemBinding

class SimpleItemViewHolder(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
