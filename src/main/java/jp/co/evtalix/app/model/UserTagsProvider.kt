/*
 * Keeps the user's tags from UserTagRepository in memory for lookups. A failed fetch leaves the
 * cached list untouched, and a successful one replaces it completely.
 */
package jp.co.evtalix.app.model

import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.model.proto.UserTag
import jp.co.evtalix.app.repo.UserTagRepository

object UserTagsProvider {
    private val tagList = mutableListOf<UserTag.Tag>()
    const val KEY_RECOMMENDED_WINE_FOOD = "co_purchase_cluster_id"

    fun clearTags() {
        tagList.clear()
    }

    fun getCoPurchaseClusterId(): String {
        // Only the first tag with this key counts; with no match the result is an empty string.
        val tag = this.tagList.firstOrNull { it.key == KEY_RECOMMENDED_WINE_FOOD }
        return tag?.value ?: ""
    }

    suspend fun getUserTags() {
        when (val res = UserTagRepository.getUserTags(UserTag.GetUserTagsInput.newBuilder().build())) {
            is Failure -> return
            is Success -> {
                tagList.clear()
                // A null response value leaves the list empty rather than stale.
                tagList.addAll(res.value?.tagsList ?: emptyList())
            }
        }
    }

}
