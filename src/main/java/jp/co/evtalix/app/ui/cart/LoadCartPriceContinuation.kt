/*
 * Refreshes item prices, reloads and posts the cart, then compares the new total with the one last
 * recorded.
 */
package jp.co.evtalix.app.ui.cart

import jp.co.evtalix.app.model.Cart

suspend fun loadCartPrice(
  viewModel: CartViewModel,
  onPriceChange: (Int, Int) -> Unit,
) {
  Cart.updateItemPrices()
  viewModel.cartItems = viewModel.loadCart()
  viewModel.loadingState.postValue(viewModel.cartItems)
  // For example, a total of 5000 with a grouped total of 1200 gives 3800.
  val newPrice: Int = Cart.totalPrice - Cart.groupedTotal
  val oldPrice: Int? = Cart.lastTotalPrice
  // On the first load lastTotalPrice is null, so no comparison runs.
  if (oldPrice != null) onPriceChange(oldPrice, newPrice)
  Cart.lastTotalPrice = newPrice
}
