package jp.co.evtalix.app.ui.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectionItemBinding

/**
 * [SelectableItemAdapter] 専用の [RecyclerView.ViewHolder]です。
 *
 * @param binding [SelectionItemBinding]
 */
class SelectableItemViewHolder(val binding: SelectionItemBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
