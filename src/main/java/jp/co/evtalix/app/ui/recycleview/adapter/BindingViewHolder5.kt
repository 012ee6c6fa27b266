/*
 * Holds a DiscountPriceBinding and uses its root, cast to ConstraintLayout, as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DiscountPriceBinding

class BindingViewHolder5(val binding: DiscountPriceBinding): RecyclerView.ViewHolder(binding.root as ConstraintLayout)
