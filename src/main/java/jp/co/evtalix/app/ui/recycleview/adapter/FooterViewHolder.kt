/*
 * Keeps a SearchEmptyBinding, using its rootLayout as the row's item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchEmptyBinding

class FooterViewHolder(val binding: SearchEmptyBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
