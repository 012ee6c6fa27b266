package jp.co.evtalix.app.ui.view

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemHistoryDetailExpendProdBinding

/**
 * RecyclerView uses the ordered product row's root as this holder's item view.
 */
class ConstraintItemViewHolder(val binding: ItemHistoryDetailExpendProdBinding) :
    RecyclerView.ViewHolder(binding.root)
