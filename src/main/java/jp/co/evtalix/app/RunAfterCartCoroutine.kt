package jp.co.evtalix.app

import jp.co.evtalix.app.model.Cart

/** after を渡して Cart.restoreCartFromRemote を実行する。 */
suspend fun runAfterCart(after: () -> Unit) {
    // after runs only when Cart calls onComplete.
    Cart.restoreCartFromRemote(onComplete = after)
}
