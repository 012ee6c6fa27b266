package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CartItemBinding

/**
 * Exposes the cart item binding to whichever adapter binds this holder.
 */
class ItemViewHolder3(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    // Top margin of the stock status as inflated from the layout.
    val stockStatusTopMargin =
        (binding.stockStatus.layoutParams as ViewGroup.MarginLayoutParams).topMargin
}
