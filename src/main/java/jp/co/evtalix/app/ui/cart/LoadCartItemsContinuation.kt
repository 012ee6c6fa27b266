/*
 * Reloads cart items into the view model, posts them to loadingState, then runs the optional
 * callback.
 */
package jp.co.evtalix.app.ui.cart

suspend fun loadCartItems(viewModel: CartViewModel, after: (() -> Unit)?) {
  viewModel.cartItems = viewModel.loadCart()
  viewModel.loadingState.postValue(viewModel.cartItems)
  if (after != null) after()
}
