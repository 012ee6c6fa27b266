/*
 * Wraps a CardLayoutBinding in a view holder. The cast requires the binding's rootLayout to be a
 * ConstraintLayout, or construction throws ClassCastException.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardLayoutBinding

class ConstraintViewHolder2 (val binding: CardLayoutBinding) : RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout) {


}
