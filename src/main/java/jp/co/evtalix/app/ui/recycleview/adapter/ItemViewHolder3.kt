package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CartItemBinding

/**
 * Exposes the cart item binding to whichever adapter binds this holder.
 */
class ItemViewHolder3(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

}
