/*
 * Holds a PriceRowBinding, using its root as the row view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceRowBinding

class ConstraintItemViewHolder(val binding: PriceRowBinding) :
    RecyclerView.ViewHolder(binding.root)
