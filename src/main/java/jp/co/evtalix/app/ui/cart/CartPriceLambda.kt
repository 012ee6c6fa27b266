/*
 * Handles two kinds of two-argument callbacks chosen by branch, with untyped constructor slots
 * cast per branch. Branch 0 receives old and new cart prices and decides whether to confirm,
 * refresh, flag an error or hand off to a price-change handler. Any other branch applies an
 * empty-bottle collection toggle to a slot order and redraws its row.
 */
package jp.co.evtalix.app.ui.cart

import jp.co.evtalix.app.model.cart.getItemStatus
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.ui.recycleview.adapter.OrderCheckoutAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.PlainViewHolder

// Several two-argument callbacks share this class; [branch] selects which one runs.
class CartPriceLambda(
  val branch: Int,
  val owner: Any?,
  val onConfirm: Any?,
  val refresher: Any?,
  val holder: Any?,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(
    p1: Any?,
    p2: Any?,
  ) {
    when (branch) {
      0 -> {
        val oldPrice: Int = p1 as Int
        val newPrice: Int = p2 as Int
        val viewModel: CartViewModel = this.owner as CartViewModel
        val messageState = viewModel.messageState
        // With equal prices, items carrying status text are checked: if any exist and some item
        // conflicts with corporate, onConfirm runs, otherwise refresher runs; with no status text
        // at all, errorState is posted true.
        if (oldPrice == newPrice) {
          // The status of every item is evaluated, even after one with a status is found.
          var hasStatus = false
          for (item in viewModel.cartItems) {
            val status = item.getItemStatus()
            if (!hasStatus) {
              hasStatus = !(status.second as CharSequence?).isNullOrBlank()
            }
          }
          if (hasStatus) {
            val items: List<Boolean> = viewModel.cartItems.map { it.item.hasConflictWithCorporate() }
            if (items.any { it }) {
              (this.onConfirm as CartSupplier).invoke()
              messageState.postValue(false)
              return
            }
            (this.refresher as CartSupplier).invoke()
          } else {
            messageState.postValue(false)
            viewModel.errorState.postValue(true)
          }
        } else {
          (this.holder as CartPriceChangeReference).invoke(oldPrice, newPrice)
        }
        // Reached by every branch-0 path except the early return, so when no item has a status
        // messageState is posted false twice.
        messageState.postValue(false)
      }
      else -> {
        val checked: Boolean = p2 as Boolean
        (this.owner as SlotOrder).deliveryOptions.emptyBottleCollection = checked
        // Unchecking clears the empty-bottle error flag on the order held in onConfirm, which can
        // be a different object from owner.
        if (!checked) {
          val otherOrder: SlotOrder = this.onConfirm as SlotOrder
          if (otherOrder.uiState.placeEmptyBottleErrorShowed) {
            otherOrder.uiState.placeEmptyBottleErrorShowed = false
          }
        }
        // The holder's current adapter position is used so the redraw targets the row as it stands
        // now.
        val position: Int = (this.holder as PlainViewHolder).bindingAdapterPosition
        (this.refresher as OrderCheckoutAdapter).notifyItemChanged(position)
      }
    }
  }
}
