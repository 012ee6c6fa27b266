/*
 * Holds a SingleTextBinding for a group title row, using its root as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.SingleTextBinding

class GroupTitleViewHolder(val binding: SingleTextBinding) :
  RecyclerView.ViewHolder(binding.root)
