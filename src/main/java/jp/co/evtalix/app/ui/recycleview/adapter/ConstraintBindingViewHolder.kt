/*
 * Holds a DeliveryFilterBinding as a RecyclerView row, casting its rootLayout to ConstraintLayout
 * as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.DeliveryFilterBinding

class ConstraintBindingViewHolder(val binding: DeliveryFilterBinding) :
    RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout)
