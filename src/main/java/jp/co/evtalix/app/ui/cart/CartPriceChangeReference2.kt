/*
 * Forwards two Int values, in order, to the cart fragment's price-changed dialog.
 */
package jp.co.evtalix.app.ui.cart

class CartPriceChangeReference2(
  private val fragment: CartFragment,
) : Function2<Int, Int, Unit> {
  override fun invoke(
    p1: Int,
    p2: Int,
  ) {
    fragment.showPriceChangedDialog(p1, p2)
  }
}
