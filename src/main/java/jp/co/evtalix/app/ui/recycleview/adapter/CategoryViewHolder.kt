/*
 * Holds a row binding plus the CategoryAdapter and FilterViewModel that the bind reads its text
 * and click action through.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTextBinding
import jp.co.evtalix.app.ui.filter.FilterViewModel

class CategoryViewHolder(
    val adapter: CategoryAdapter,
    val binding: LinearTextBinding,
    val viewModel: FilterViewModel,
) : RecyclerView.ViewHolder(binding.rootLayout)
