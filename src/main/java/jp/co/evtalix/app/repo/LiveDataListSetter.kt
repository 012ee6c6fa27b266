package jp.co.evtalix.app.repo

import androidx.lifecycle.MutableLiveData
import jp.co.evtalix.app.utils.SaveSearchHistoryJob
import jp.co.evtalix.app.utils.SearchHistoryStore

/**
 * Posts a received list to a [MutableLiveData]: kind 0 posts [filterNotInCart] of it,
 * any other kind posts the list itself and then saves it in the background.
 */
class LiveDataListSetter<E : Any>(
    private val liveData: MutableLiveData<ArrayList<E?>?>,
    private val kind: Int
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // A non-list value throws ClassCastException.
        val list = value as ArrayList<E?>?
        when (kind) {
            0 -> (liveData as MutableLiveData<Any?>).postValue(filterNotInCart(list))
            else -> {
                // Posted before the save starts. A null list is posted here, and then list!!
                // throws.
                liveData.postValue(list)
                val ctx = SearchHistoryStore.searchHistoryKey
                // fire-and-forget: the launched job is not awaited
                kotlinx.coroutines.d0_2.s(
                    kotlinx.coroutines.d0_2.d(),
                    null, null, SaveSearchHistoryJob(list!!, null), 3
                )
            }
        }
    }
}
