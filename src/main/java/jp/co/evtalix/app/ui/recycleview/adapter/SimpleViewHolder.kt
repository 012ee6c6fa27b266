/*
 * Holds a CartItemBinding, using its rootLayout as the row view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CartItemBinding

class SimpleViewHolder(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
