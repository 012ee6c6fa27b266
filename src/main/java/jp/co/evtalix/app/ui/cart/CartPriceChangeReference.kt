/*
 * Forwards a two-Int callback to CartFragment.showPriceChangedDialog, passing discount and
 * discounted unchanged.
 */
package jp.co.evtalix.app.ui.cart

class CartPriceChangeReference(private val receiver: CartFragment): Function2<Int, Int, Unit> {
    override fun invoke(discount: Int, discounted: Int) {
        receiver.showPriceChangedDialog(discount, discounted)
    }
}
