/*
 * Keeps an EmptyViewBinding, whose rootLayout must be a LinearLayout, together with a
 * SortChangeFunction and FilterViewModel for code binding this row.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.EmptyViewBinding
import jp.co.evtalix.app.ui.filter.FilterViewModel
import jp.co.evtalix.app.ui.filter.SortChangeFunction

class SortViewHolder(
    val binding: EmptyViewBinding, val onSort: SortChangeFunction, val viewModel: FilterViewModel
) : RecyclerView.ViewHolder(
    binding.rootLayout as LinearLayout
)
