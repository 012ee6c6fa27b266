/*
 * When invoked, registers a permanent observer on the stored search-history LiveData that feeds
 * each value to a LiveDataListSetter bound to the given LiveData.
 */
package jp.co.evtalix.app.utils

import androidx.lifecycle.MutableLiveData
import jp.co.evtalix.app.repo.FunctionObserverAdapter
import jp.co.evtalix.app.repo.LiveDataListSetter

internal class SearchHistoryObserver(private val data: MutableLiveData<List<KindedTriple>>) {
    operator fun invoke() {
        // Each call adds another observer, and none is removed here.
        SearchHistoryStore.searchHistoryLiveData.observeForever(
            FunctionObserverAdapter(LiveDataListSetter(data as MutableLiveData<ArrayList<KindedTriple?>?>, 1))
        )
    }
}
