/*
 * Holds a shortcut cell binding and gives its root layout to RecyclerView.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectionItemBinding

class HomeFixedViewHolder(internal val binding: SelectionItemBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
