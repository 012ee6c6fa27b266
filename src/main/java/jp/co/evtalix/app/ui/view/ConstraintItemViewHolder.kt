package jp.co.evtalix.app.ui.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceRowBinding

/**
 * RecyclerView uses the price row's container as this holder's item view.
 */
class ConstraintItemViewHolder(val binding: PriceRowBinding) :
    RecyclerView.ViewHolder(binding.container)
