/*
 * Holds a DeliveryFilterBinding for a row whose root view must be a ConstraintLayout, or
 * construction throws.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

class CartGroupViewHolder(
    val binding: DeliveryFilterBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
