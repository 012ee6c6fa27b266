/*
 * Wraps a CardLayoutBinding as a RecyclerView row whose item view is the binding's rootLayout.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardLayoutBinding

class ConstraintViewHolder(val binding: CardLayoutBinding) : RecyclerView.ViewHolder(binding.rootLayout)
