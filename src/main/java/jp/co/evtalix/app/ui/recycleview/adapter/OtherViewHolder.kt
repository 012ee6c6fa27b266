/*
 * Wraps a two-text binding and uses its titleText view as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextPairBinding

class OtherViewHolder(internal val binding: TextPairBinding) :
    RecyclerView.ViewHolder(binding.titleText)
