/*
 * Clears the cart by restoring it from the remote copy, passing the after callback through.
 */
package jp.co.evtalix.app.ui.cart

import jp.co.evtalix.app.model.Cart

suspend fun clearCart(after: () -> Unit) {
  Cart.restoreCartFromRemote(after)
}
