/*
 * Handles clicks for two kinds of row, chosen by mode. Mode 0 makes a card the single selection
 * inside a CheckoutCouponAdapter. Any other mode expands or collapses a delivery form's product
 * list and then calls the order adapter's handler. target and source are untyped and are cast on
 * click to the types each mode expects, so a mismatched pairing throws ClassCastException.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.CardLayoutBinding
import app.ui.binding.DeliveryFormBinding
import jp.co.evtalix.app.model.local.CheckoutCoup
import jp.co.evtalix.app.model.local.SlotOrder

class ToggleClickListener(val binding: ViewBinding, val target: Any, val source: Any, val mode: Int):
    View.OnClickListener{

    override fun onClick(view: View) {
        when(mode){
            0 -> {
                // Clicking a card that is already selected does nothing, so this listener never
                // clears a selection.
                if (!view.isSelected){
                    view.isSelected = true
                    val binding = binding as CardLayoutBinding
                    (binding.rootLayout as ConstraintLayout).isSelected = true
                    val previousSelected = (target as CheckoutCouponAdapter).selectedPosition
                    // getOrNull gives null for an out-of-range position such as -1, and a null
                    // item hides actionView.
                    val item = target.items.getOrNull(
                        target.run {
                            selectedPosition = (source as AddressViewHolder2).bindingAdapterPosition
                            selectedPosition
                        }
                    )
                    val actionView = binding.actionView as RecyclerView
                    if(item != null && (item as CheckoutCoup).isProductCoupons) actionView.visibility = View.VISIBLE
                    else actionView.visibility = View.GONE
                    // Rebinds the previously selected row so it can show as unselected, then
                    // reports the new position to the listener.
                    target.notifyItemChanged(previousSelected)
                    target.selectionListener?.invoke(target.selectedPosition)
                }
            }
            else -> {
                val binding = binding as DeliveryFormBinding
                // The current visibility of productsRv decides the direction, and the arrow is
                // rotated 180 degrees while the list is open.
                if (binding.productsRv.visibility == View.GONE){
                    binding.productCntArrow.rotation = 180f
                    binding.productsRv.visibility = View.VISIBLE
                    (target as SlotOrder).uiState.productListExpanded = true
                }
                else{
                    binding.productCntArrow.rotation = 0f
                    binding.productsRv.visibility = View.GONE
                    (target as SlotOrder).uiState.productListExpanded = false
                }
                // Runs after either toggle, so the handler sees the updated productListExpanded
                // value.
                val orderHandler = (source as OrderCheckoutAdapter).orderHandler
                orderHandler?.invoke()
            }
        }
    }
}
