/*
 * Holds a CardLayoutBinding and uses its rootLayout, cast to ConstraintLayout, as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardLayoutBinding

class AddressViewHolder2(val binding: CardLayoutBinding): RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout)
