/*
 * Holds a DeliveryFilterBinding and uses its root, which must be a ConstraintLayout, as the item
 * view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

class ConstraintViewHolder3(val binding: DeliveryFilterBinding): RecyclerView.ViewHolder(binding.root as ConstraintLayout)
