package jp.co.evtalix.app

import jp.co.evtalix.app.model.LookAlikeProvider

/**
 * Refreshes the lookalike product suggestions.
 */
suspend fun refreshLookalikesOnCheckout() {
    // Any return value is discarded; only the call itself matters here.
    LookAlikeProvider.getLookalikes()
}
