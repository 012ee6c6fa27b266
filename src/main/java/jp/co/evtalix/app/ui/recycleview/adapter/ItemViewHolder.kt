/*
 * Keeps a ConstraintTextBinding, using its root as the row's item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTextBinding

class ItemViewHolder(val binding: ConstraintTextBinding) :
    RecyclerView.ViewHolder(binding.root)
