/*
 * Calls UserTagsProvider.getUserTags and discards whatever it returns.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.model.UserTagsProvider

/**
 * Refresh user tags.
 */
suspend fun refreshUserTagsOnCheckout() {
    UserTagsProvider.getUserTags()
}
