/*
 * Refreshes recommendations, re-posts the current search history to its LiveData and, when a
 * history exists, saves it in a separate job.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.repo.RecommendationRepo
import jp.co.evtalix.app.utils.SaveSearchHistoryJob
import jp.co.evtalix.app.utils.SearchHistoryStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class CategoryPreloader {
    suspend fun CoroutineScope.preload() {
        RecommendationRepo.refreshRecommendations()
        val store = SearchHistoryStore
        // Re-emit the current history so observers refresh
        store.searchHistoryLazy.value.postValue(store.searchHistoryLazy.value.value)
        val history = store.searchHistoryLazy.value.value
        if (history != null) {
            // The save runs in a new MainScope rather than the receiver scope, so cancelling the
            // caller does not cancel it.
            MainScope().launch { SaveSearchHistoryJob(history).execute() }
        }
    }
}
