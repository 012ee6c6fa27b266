/*
 * Holds a HeadCategoriesBinding and uses its rootView as the row's item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeadCategoriesBinding

class ItemBindingViewHolder2(val binding: HeadCategoriesBinding) :
    RecyclerView.ViewHolder(binding.rootView)
