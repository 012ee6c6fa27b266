/*
 * Holds a DeliveryFilterBinding for a RecyclerView row, using its rootLayout, cast to
 * ConstraintLayout, as the item view.
 */
package jp.co.evtalix.app.ui.mine

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding

class ConstraintItemViewHolder(vhBinding: DeliveryFilterBinding) : RecyclerView.ViewHolder(vhBinding.rootLayout as ConstraintLayout) {
	val binding: DeliveryFilterBinding = vhBinding
}
