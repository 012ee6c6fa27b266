/*
 * Holds a DiscountPriceBinding and uses its root view as the row's item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DiscountPriceBinding

class BindingViewHolder6(val binding: DiscountPriceBinding) :
    RecyclerView.ViewHolder(binding.rootView)
