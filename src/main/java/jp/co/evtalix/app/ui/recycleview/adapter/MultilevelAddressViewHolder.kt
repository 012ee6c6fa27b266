/*
 * Holds the address row binding, with its root layout as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardLayoutBinding

class MultilevelAddressViewHolder(
    val binding: CardLayoutBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
