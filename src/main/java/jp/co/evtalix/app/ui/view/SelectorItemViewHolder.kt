/*
 * Holds a selector row's binding and its adapter, through which onBindViewHolder reads
 * labelProvider.
 */
package jp.co.evtalix.app.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectionItemBinding

class SelectorItemViewHolder(
    val adapter: SelectorAdapter,
    parent: ViewGroup,
    val binding: SelectionItemBinding
) :
    RecyclerView.ViewHolder(binding.rootLayout){

}
