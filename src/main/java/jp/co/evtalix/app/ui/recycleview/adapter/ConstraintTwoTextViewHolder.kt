/*
 * Wraps a ConstraintTwoTextBinding as a RecyclerView row, using its rootLayout as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ConstraintTwoTextBinding

class ConstraintTwoTextViewHolder(val binding: ConstraintTwoTextBinding) : RecyclerView.ViewHolder(
    binding.rootLayout
)
