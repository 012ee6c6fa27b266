/*
 * Wraps a SelectionItemBinding as a RecyclerView row rooted at the binding's rootLayout.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectionItemBinding

class SimpleViewHolder2(val binding: SelectionItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
